package com.study.vascular.utils;

import java.util.UUID;

/**
 * Records uploaded together carry one group id. createGroupId opens a new group; getGroupId gives
 * the current one, opening a group when there is none yet.
 */
public final class GroupIdUtils {
    private static String groupId;

    private GroupIdUtils() {
    }

    public static synchronized String createGroupId() {
        groupId = UUID.randomUUID().toString().replace("-", "");
        return groupId;
    }

    public static synchronized String getGroupId() {
        if (groupId == null) {
            return createGroupId();
        }
        return groupId;
    }
}
