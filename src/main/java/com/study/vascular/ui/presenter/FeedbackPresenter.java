/*
 * Builds a user feedback record and uploads it with optional attachments. prepareFeedback creates
 * the record once. zipImages packs the chosen images into a zip under the app files directory.
 * uploadLogs can zip the log, crash and database folders and then bundle that zip with the image
 * zip into a single attachment, and commitFeedback uploads the record. Every zip name uses one
 * start time taken on first use. After a successful upload the record, the start time and the zip
 * files are cleared.
 */
package com.study.vascular.ui.presenter;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.study.common.log.LogUtils;
import com.study.common.utils.FileUtils;
import com.study.common.utils.Utils;
import com.study.vascular.PwvDefaults;
import com.study.vascular.R;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserFeedback;
import com.study.vascular.ui.mvp.contract.FeedbackContract;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.GroupIdUtils;
import com.study.vascular.utils.ProjectConfig;
import com.study.vascular.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends FeedbackContract.FeedbackBasePresenter {

    private String imageZipPath;
    private String logZipPath;
    private long startTime;
    private BridgeDataProvider dataProvider;
    private UserFeedback feedback;
    /**
     * These paths are relative to the app files directory.
     */
    private final static String[] logDirs = new String[]{"/xlogs", "/CrashLogs", "/db"};

    public FeedbackPresenter() {
        dataProvider = BridgeManager.getInstance(ProjectConfig.PROJECT_CODE).getBridgeDataProvider();
    }

    public void zipImages(File[] images) {
        // With no images, zipping is skipped and success is reported straight away.
        if (images.length > 0) {
            String originPath = createCacheDir("/temp");
            String destPath = createCacheDir("/zip");
            // The name is the account id with slashes removed, then the start time, then
            // "_img.zip", so the id cannot add path segments.
            imageZipPath = new StringBuilder().append(destPath).append("/").append(getCurrentUserId().replace("/", "")).append("_").append(DateUtils.format(getStartTime(), "yyyy-MM-dd_HH-mm-ss")).append("_img.zip").toString();
            ZipUtils.zip(images, originPath, imageZipPath, this::onReset, new ZipUtils.ZipCallback() {
                @Override
                public void onSuccess() {
                    view.showSuccess();
                }

                @Override
                public void onFailure() {
                    view.showError(Utils.getApp().getString(R.string.img_zip_fail));
                }
            });
        } else {
            view.showSuccess();
        }

    }

    private void onReset() {

    }

    private String createCacheDir(String path) {
        StringBuilder cacheBuilder = new StringBuilder();
        String destPath = cacheBuilder.append(FileUtils.getAppFilesPath(Utils.getApp())).append(path).toString();
        FileUtils.createDirectory(destPath);
        return destPath;
    }

    public void prepareFeedback(String content, String contact, String type) {
        // With a record already present, a repeat call only updates the view: progress while no
        // image zip exists, or success while images are zipped but no log zip exists. The content,
        // contact and type passed in are ignored.
        if (feedback != null) {
            if (TextUtils.isEmpty(imageZipPath)) {
                view.showProgress();
            } else if (TextUtils.isEmpty(logZipPath)) {
                view.showSuccess();
            }
        } else {
            feedback = new UserFeedback();
            String accountId = getCurrentUserId();
            feedback.setUniqueid(String.valueOf(accountId));
            feedback.setQuestionDesc(content);
            feedback.setExternalid(contact);
            feedback.setQuestionType(type);
            feedback.setGroupid(GroupIdUtils.getGroupId());
            view.showProgress();
        }
    }

    private String getCurrentUserId() {
        return UserManager.getInstance().getAccountId();
    }

    public void uploadLogs(boolean isReported) {
        if (isReported) {
            LogUtils.flushXlog(true);
            String destPath = createCacheDir("/zip");
            // A one-element array lets the anonymous zip callback clear the flag. The check after
            // zipPaths sees that change only if the callback has already run.
            boolean[] isSuccess = new boolean[]{true};
            List<String> list = new ArrayList(0);
            for (int i = 0, logDirsLength = logDirs.length; i < logDirsLength; i++) {
                File file;
                if (i == 0) {
                    file = new File(FileUtils.getAppFilesPath(Utils.getApp()) + logDirs[i]);
                } else {
                    file = new File(FileUtils.getAppFilesPath(Utils.getApp()) + logDirs[i]);
                }
                if (file.exists()) {
                    list.add(file.getPath());
                }
            }
            // When none of the folders exist, the feedback is uploaded without logs.
            if (list.size() == 0) {
                commitFeedback();
                return;
            }
            // The first pass zips the folders into "_log.zip" and leaves that path in logZipPath.
            zipPaths(isSuccess, destPath, list, "_log.zip");
            if (isSuccess[0]) {
                attachLogFile(isSuccess, destPath);
                commitFeedback();
            } else {
                view.showError(Utils.getApp().getString(R.string.log_zip_fail));
            }
        } else {
            commitFeedback();
        }
    }

    // bundles the log zip and the image zip into the file attached to the feedback
    private void attachLogFile(boolean[] isSuccess, String zipPath) {
        List<String> multiPath = new ArrayList<>(2);
        if (logZipPath != null && !logZipPath.isEmpty()) {
            multiPath.add(String.valueOf(logZipPath));
        }
        if (imageZipPath != null && !imageZipPath.isEmpty()) {
            multiPath.add(imageZipPath);
        }
        // zipPaths overwrites logZipPath with the bundle's path, so the old path is kept here to
        // delete the intermediate log zip after bundling. The image zip itself is not deleted
        // here.
        String previousLogZipPath = logZipPath;
        zipPaths(isSuccess, zipPath, multiPath, "_logFile.zip");
        if (isSuccess[0]) {
            feedback.setLogFile(logZipPath);
            if (previousLogZipPath != null && !previousLogZipPath.isEmpty()) {
                new File(previousLogZipPath).delete();
            }
        }
    }

    private void zipPaths(boolean[] isSuccess, String zipPath, List<String> multiPath, String destName) {
        StringBuilder zipBuilder = new StringBuilder();
        // Both passes use the same start time, so the log zip and the bundle differ only by their
        // "_log.zip" and "_logFile.zip" suffixes.
        logZipPath = zipBuilder.append(zipPath).append("/").append(getCurrentUserId().replace("/", "")).append("_").
                append(DateUtils.format(getStartTime(), "yyyy-MM-dd_HH-mm-ss")).append(destName).toString();
        ZipUtils.zip(multiPath, logZipPath, new ZipUtils.ZipCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                isSuccess[0] = false;
                view.showError(Utils.getApp().getString(R.string.log_zip_fail));
            }
        });
    }

    private void commitFeedback() {
        // A record without an attachment gets the file named by PwvDefaults.LOG_FILE_NAME, so the
        // upload carries a file.
        if (TextUtils.isEmpty(feedback.getLogFile())) {
            File file = FileUtils.createFile(PwvDefaults.LOG_FILE_NAME);
            feedback.setLogFile(file.getPath());
            LogUtils.i(tag, "commit 没有文件");
        }
        // The upload runs on the io scheduler and its result is delivered on the main thread.
        addDisposable(dataProvider.uploadWithAttachment(feedback, null, true).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::handleUploadResponse, this::handleUploadError));
    }

    private void handleUploadResponse(HttpMessageResponse response) throws Exception {
        LogUtils.i(tag, response.toString());
        if (response.getSuccess()) {
            // Clearing the record makes the next prepareFeedback build a new one, and resetting
            // the start time gives the next zips a new name.
            feedback = null;
            resetStartTime();
            clearZipFiles();
            view.showCommitted();
        } else {
            // On failure the record and the zips are kept, so a later commit reuses them.
            view.showError(response.getMessage());
        }
    }

    private void handleUploadError(Throwable it) throws Exception {
        LogUtils.e(tag, it.getMessage());
        view.showError(it.getMessage());
    }

    public void clearZipFiles() {
        if (imageZipPath != null && !imageZipPath.isEmpty()) {
            File file = new File(imageZipPath);
            // A path is reset only when its file existed, so a missing file leaves the path set.
            if (file.exists()) {
                file.delete();
                imageZipPath = "";
            }
        }
        if (logZipPath != null && !logZipPath.isEmpty()) {
            File file = new File(logZipPath);
            if (file.exists()) {
                file.delete();
                logZipPath = "";
            }
        }
    }

    private long getStartTime() {
        // Zero means unset, so the first use stamps the current time and later calls return that
        // same value.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        return startTime;
    }

    private void resetStartTime() {
        this.startTime = 0;
    }
}
