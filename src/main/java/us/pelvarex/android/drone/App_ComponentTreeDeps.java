/*
 * Empty class with no fields, methods or constructors of its own.
 */
package us.pelvarex.android.drone;

class App_ComponentTreeDeps {
}
