/*
 * Reads a Package from the metadata object, then chains the platform calls in order. It creates an
 * upload to get its id, registers the data file and PUTs its JSON, registers the attachments and
 * PUTs each one, and finally completes with the list of all files. Each step waits for the
 * previous one through flatMap, and a failed call or PUT ends the chain. The outcome reaches
 * callers through messageRequest. File bodies go through a separate client that has only logging,
 * so they carry no platform headers or session.
 */
package com.huawei.hiresearch.bridge.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.rest.api.DataUploadApi;
import com.huawei.hiresearch.bridge.rest.interceptors.LoggingInterceptor;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.HttpException;

/**
 * 上传研究数据：创建上传，登记数据文件（元数据的JSON）并传到给出的地址，登记附件并逐个上传，最后确认完成，
 * 服务端据确认核对收到的文件。
 */
public class BridgeDataProvider extends BaseProvider {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Built once per provider and reused for every PUT to a server-issued url.
     */
    private final OkHttpClient fileClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();

    public BridgeDataProvider(BridgeManager manager) {
        super(manager);
    }

    /**
     * Uploads every field of the metadata as its data file.
     *
     * @param name the data name; null takes the name of the class's HiResearchMetadata
     */
    public Observable<HttpMessageResponse> upload(HiResearchBaseMetadata metadata, String name) {
        // No attachments are read here; attachment fields stay in the JSON as their path strings.
        return messageRequest(send(metadata, name, false, false));
    }

    /**
     * Fields marked HiResearchAttachmentField hold file paths: those files are uploaded as
     * attachments under the field's attachment name and left out of the data file. Files are left
     * in place.
     *
     * @param name     the data name; null takes the name of the class's HiResearchMetadata
     * @param compress send the attachments gzip-compressed
     */
    public Observable<HttpMessageResponse> uploadWithAttachment(HiResearchBaseMetadata metadata, String name, boolean compress) {
        return messageRequest(send(metadata, name, true, compress));
    }

    private Observable<MessageResponse> send(HiResearchBaseMetadata metadata, String name, boolean withAttachments, boolean compress) {
        DataUploadApi api = manager.getDataUploadApi();
        // fromCallable defers reading the files until subscription, so the io scheduler set in
        // messageRequest does the disk work, and a read failure becomes an error of the chain.
        return Observable.fromCallable(() -> new Package(metadata, name, withAttachments))
                .flatMap(pack -> api.createUpload().flatMap(created -> {
                    String uploadId = created.getUploadId();
                    // The data file is registered first. Its answer gives the url that the JSON
                    // bytes are PUT to, never compressed.
                    Observable<Boolean> sent = api.initUpload(uploadId, pack.dataFile)
                            .map(info -> put(info.getUrl(), pack.content, false));
                    // Skipped entirely when nothing was read, whether no field is marked or every
                    // marked path is null or empty.
                    if (!pack.attachments.isEmpty()) {
                        sent = sent.flatMap(ok -> api.uploadAttachments(uploadId, new UploadBinaryFileMetadatas(pack.attachmentFiles)))
                                .map(infos -> {
                                    for (DataUploadAssumedInfo info : infos.getAttachments()) {
                                        // Each returned url takes the bytes stored under its
                                        // attachment name, and the PUTs run one after another.
                                        put(info.getUrl(), pack.attachments.get(info.getName()), compress);
                                    }
                                    return true;
                                });
                    }
                    // Runs only after every PUT has returned, and lists the data file before the
                    // attachments.
                    return sent.flatMap(ok -> api.completeUpload(uploadId, new RealUploadedInfo(pack.allFiles())));
                }));
    }

    /**
     * Returns true or throws, so the boolean only marks that the step finished.
     */
    private boolean put(String url, byte[] content, boolean compress) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (compress) {
            // The body is the gzip bytes, and Content-Encoding tells the receiver to inflate them.
            // The size and MD5 registered earlier are those of the uncompressed bytes.
            request.header("Content-Encoding", "gzip").put(RequestBody.create(OCTET_STREAM, gzip(content)));
        } else {
            request.put(RequestBody.create(OCTET_STREAM, content));
        }
        Response response = fileClient.newCall(request.build()).execute();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx answer becomes a Retrofit HttpException, so BaseProvider reports it
                // with its status and body like a failed api call.
                throw new HttpException(retrofit2.Response.error(response.peekBody(Long.MAX_VALUE), response));
            }
        } finally {
            // Closed on every path. The body copy above is taken before this.
            response.close();
        }
        return true;
    }

    private static byte[] gzip(byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are taken only after the try
        // block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(content);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] content) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            // Two lowercase hex digits per byte, so byte 0x0a becomes "0a" and the 16-byte digest
            // gives 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /**
     * The data file and the attachment files of one upload, read before anything is sent.
     */
    private static final class Package {
        final UploadFileMetadata dataFile;
        final byte[] content;
        /**
         * Descriptions in the order the fields were found, subclass fields before superclass ones.
         */
        final List<UploadFileMetadata> attachmentFiles = new ArrayList<>();
        /**
         * Keyed by attachment name. Two fields sharing a name keep only the later bytes, while
         * both descriptions remain.
         */
        final Map<String, byte[]> attachments = new HashMap<>();

        Package(HiResearchBaseMetadata metadata, String name, boolean withAttachments) throws Exception {
            HiResearchMetadata schema = metadata.getClass().getAnnotation(HiResearchMetadata.class);
            // The annotation supplies the default name, version and type, so an unannotated class
            // fails before any request is made.
            if (schema == null) {
                throw new IllegalArgumentException(metadata.getClass().getName() + " has no HiResearchMetadata");
            }
            // fastjson, as the model is written for it (@JSONField names, enum and unit texts)
            SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
            if (withAttachments) {
                // Walks from the concrete class up through each superclass, so inherited
                // attachment fields are found too.
                for (Class<?> type = metadata.getClass(); type != null; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        HiResearchAttachmentField attachment = field.getAnnotation(HiResearchAttachmentField.class);
                        if (attachment == null) {
                            continue;
                        }
                        JSONField json = field.getAnnotation(JSONField.class);
                        // The exclude must be the JSON property name, so a non-empty JSONField
                        // name is used before the Java field name.
                        filter.getExcludes().add(json != null && !json.name().isEmpty() ? json.name() : field.getName());
                        field.setAccessible(true);
                        Object path = field.get(metadata);
                        // A null or empty path means there is no file for that field, but the
                        // field is still left out of the JSON.
                        if (path != null && !path.toString().isEmpty()) {
                            byte[] bytes = read(new File(path.toString()));
                            attachments.put(attachment.name(), bytes);
                            attachmentFiles.add(new UploadFileMetadata(attachment.name(), bytes.length, md5(bytes)));
                        }
                    }
                }
            }
            // Serialised after the walk so that the filter already holds every exclusion. Without
            // attachments the filter is empty and all fields are written.
            content = JSON.toJSONString(metadata, filter).getBytes(StandardCharsets.UTF_8);
            // size and MD5 describe the exact UTF-8 bytes that are later PUT.
            dataFile = new UploadFileMetadata(name != null ? name : schema.name(), schema.version(), schema.metaType(),
                    schema.isSystemMeta(), content.length, md5(content));
        }

        List<UploadFileMetadata> allFiles() {
            List<UploadFileMetadata> files = new ArrayList<>(attachmentFiles);
            // The data file goes at index 0, ahead of the attachments.
            files.add(0, dataFile);
            return files;
        }
    }
}
