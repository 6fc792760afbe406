/*
 * Declares the single injectApp method that SingletonC inherits to fill an App's fields.
 */
package us.pelvarex.android.drone;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
