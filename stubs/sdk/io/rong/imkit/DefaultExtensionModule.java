// Stand-in for the RongCloud IM SDK (not served here): the built-in extension module.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
