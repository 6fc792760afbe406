/*
 * Shows the main layout through view binding, lowers a saved 60 fps framerate to 30 on every
 * creation, and starts loading the current user through LetsAccountViewModel.
 */
package us.pelvarex.android.drone

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.databinding.ActivityMainBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsAccountViewModel

@AndroidEntryPoint
class MainActivity: Hilt_MainActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        if (DroneStore.framerate == 60) {
            DroneStore.framerate = 30
        }

        LetsAccountViewModel.getUser()

    }
}
