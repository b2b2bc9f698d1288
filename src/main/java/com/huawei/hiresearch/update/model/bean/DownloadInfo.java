package com.huawei.hiresearch.update.model.bean;

/**
 * The version the update server offers (as its version check answers it) and the folder it is downloaded to.
 */
public class DownloadInfo {
    private VersionInfo versionInfo;
    private long size;
    private String cacheDir;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public long getSize() {
        return size;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static class VersionInfo {
        private String version;
        private String downloadUrl;
        /** the release note */
        private String description;

        public String getVersion() {
            return version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
