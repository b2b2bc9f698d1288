package com.huawei.hiresearch.common.convertor;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * 数据类转换为上传用的元数据
 */
public interface IMetadataConvertExt {
    /**
     * @param uniqueId 唯一标识的前缀，为空时不设唯一标识
     */
    List<? extends HiResearchBaseMetadata> convert(String uniqueId);
}
