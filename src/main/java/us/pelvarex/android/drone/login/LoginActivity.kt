/*
 * Hilt-injected activity that hosts the login screens; it only inflates its view-binding layout
 * and sets the root as content.
 */
package us.pelvarex.android.drone.login

import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import us.pelvarex.android.drone.databinding.ActivityLoginBinding

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
