/*
 * load only stores the screen, URL and picture ids in a Request, and nothing happens until into is
 * called. into shows the placeholder, then downloads through the one shared client on OkHttp's
 * threads. show then posts the decoded bitmap, or the error picture, back to the screen's UI
 * thread. A URL the builder rejects shows the error picture at once, without a request.
 */
package com.study.vascular.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a picture from a URL into an ImageView: the placeholder shows while it downloads, the
 * error picture when the download or decoding fails.
 */
public final class ImageLoader {
    /**
     * One client serves all loads, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ImageLoader() {
    }

    public static Request load(Activity activity, String url, int placeholderRes, int errorRes) {
        return new Request(activity, url, placeholderRes, errorRes);
    }

    public static final class Request {
        private final Activity activity;
        private final String url;
        private final int placeholderRes;
        private final int errorRes;

        private Request(Activity activity, String url, int placeholderRes, int errorRes) {
            this.activity = activity;
            this.url = url;
            this.placeholderRes = placeholderRes;
            this.errorRes = errorRes;
        }

        public void into(final ImageView view) {
            view.setImageResource(placeholderRes);
            okhttp3.Request request;
            try {
                // OkHttp's builder throws IllegalArgumentException for a URL it cannot parse; this
                // is caught so the view shows the error picture.
                request = new okhttp3.Request.Builder().url(url).build();
            } catch (IllegalArgumentException e) {
                view.setImageResource(errorRes);
                return;
            }
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    show(view, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Bitmap bitmap = null;
                    // try-with-resources closes the body on every path. decodeStream gives null
                    // for bytes that are not a picture, and a non-success status also leaves
                    // bitmap null, so show picks the error picture.
                    try (ResponseBody body = response.body()) {
                        if (response.isSuccessful() && body != null) {
                            bitmap = BitmapFactory.decodeStream(body.byteStream());
                        }
                    }
                    show(view, bitmap);
                }
            });
        }

        private void show(final ImageView view, final Bitmap bitmap) {
            // OkHttp callbacks arrive on background threads, while views may only be changed on
            // the main thread.
            activity.runOnUiThread(() -> {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(errorRes);
                }
            });
        }
    }
}
