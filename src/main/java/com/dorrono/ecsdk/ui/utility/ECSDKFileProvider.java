/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.dorrono.ecsdk.ui.utility;

import androidx.core.content.FileProvider;

public class ECSDKFileProvider extends FileProvider {
}
