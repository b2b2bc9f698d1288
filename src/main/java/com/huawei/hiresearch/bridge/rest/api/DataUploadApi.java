package com.huawei.hiresearch.bridge.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfos;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * DataUploadApi定义数据上传需要使用的api列表。
 */
public interface DataUploadApi {
    /**
     * 创建上传
     *
     * @return 上传信息
     */
    @POST("dataupload/v1/upload")
    Observable<PackagingEncrypteInfo> createUpload();

    /**
     * 初始化上传
     *
     * @param uploadId     uploadId
     * @param metadata     元数据
     * @return 上传创建情况
     */
    @POST("dataupload/v1/upload/{uploadId}/init")
    Observable<DataUploadAssumedInfo> initUpload(@Path("uploadId") String uploadId,
                                            @Body UploadFileMetadata metadata);

    /**
     * 上传附件
     *
     * @param uploadId          uploadId
     * @param binaryMetaDatas   附件元数据
     * @return 附件上传信息
     */
    @POST("dataupload/v1/upload/{uploadId}/attachments")
    Observable<BinaryDataUploadAssumedInfos> uploadAttachments(@Path("uploadId") String uploadId,
                                                          @Body UploadBinaryFileMetadatas binaryMetaDatas);

    /**
     * 上传确认
     *
     * @param  uploadId     uploadId
     * @param  realUploadedInfo 上传详细信息
     * @return 结果
     */
    @POST("dataupload/v1/upload/{uploadId}/complete")
    Observable<MessageResponse> completeUpload(@Path("uploadId") String uploadId,
                                                @Body RealUploadedInfo realUploadedInfo);
}
