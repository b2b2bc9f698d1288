package com.huawei.hiresearch.update;

import androidx.core.content.FileProvider;

/**
 * Hands the downloaded version (cache folder "update/", res/xml/update_file_paths.xml) to the installer
 * under the authority "<package>.update.fileprovider", apart from the app's own FileProvider.
 */
public class UpdateFileProvider extends FileProvider {
}
