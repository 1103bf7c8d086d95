// Stand-in for the RongCloud IM SDK (not served here): an input-area extension module.
package io.rong.imkit;

public interface IExtensionModule {
}
