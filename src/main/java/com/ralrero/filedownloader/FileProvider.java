/*
 * An empty subclass of the AndroidX FileProvider, declared under this package.
 */
package com.ralrero.filedownloader;

public class FileProvider extends androidx.core.content.FileProvider {}
