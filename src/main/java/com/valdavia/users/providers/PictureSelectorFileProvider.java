/*
 * An empty FileProvider subclass, so all of its behaviour is inherited unchanged.
 */
package com.valdavia.users.providers;

import android.support.v4.content.FileProvider;

public class PictureSelectorFileProvider extends FileProvider {
}
