/*
 * Describes one file by name, byte size and lowercase hex MD5. The six-argument form adds the
 * metadata version, type and system flag used for the data file.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 待上传文件的描述：name为数据名或附件名，size与md5描述文件内容；数据文件另带元数据的版本与类型
 */
public class UploadFileMetadata {
    private final String name;
    private String version;
    private String metaType;
    private boolean systemMeta;
    private final long size;
    private final String md5;

    /**
     * Attachment form: version and metaType stay null and systemMeta stays false.
     */
    public UploadFileMetadata(String name, long size, String md5) {
        this.name = name;
        this.size = size;
        this.md5 = md5;
    }

    public UploadFileMetadata(String name, String version, String metaType, boolean systemMeta, long size, String md5) {
        this(name, size, md5);
        this.version = version;
        this.metaType = metaType;
        this.systemMeta = systemMeta;
    }
}
