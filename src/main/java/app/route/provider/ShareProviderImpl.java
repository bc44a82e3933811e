package app.route.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.helper.UserAppHelper;
import app.perf.FileHelper;

import com.common.route.share.ShareProvider;

import java.io.File;

/**
 * Shares through Android's share sheet: the title goes as the subject, the content as the text,
 * the local file (a picture) as the attachment. The share type, option and file list name a
 * target or extras the chooser leaves to the user, so they are not read.
 */
public class ShareProviderImpl implements ShareProvider {

    @Override
    public void init() {
    }

    @Override
    public void shareApp(int shareType, String title, String content, String localPath, String[] file, int option) {
        shareApp(shareType, title, content, localPath, file);
    }

    @Override
    public void shareApp(int shareType, String title, String content, String localPath, String[] file) {
        Context context = UserAppHelper.getApplication();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, content);
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, FileHelper.getUri(context, new File(localPath)));
        }
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
