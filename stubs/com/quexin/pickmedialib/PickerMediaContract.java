// Stand-in for the picker library's contract: opens the system picker and turns the Uris it returns
// into file paths (a content Uri is copied into the cache folder first).
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {
    private Context context;
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        this.context = context;
        requestCode = input.requestCode;
        return new Intent(Intent.ACTION_GET_CONTENT).setType(input.mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    }

    @Override
    public PickerMediaResutl parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> models = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                models.add(new MediaModel(path(clip.getItemAt(i).getUri())));
            }
            if (clip == null && intent.getData() != null) {
                models.add(new MediaModel(path(intent.getData())));
            }
        }
        return new PickerMediaResutl(resultCode == Activity.RESULT_OK, requestCode, models);
    }

    private String path(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "pick_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath());
        } catch (IOException e) {
            copy.delete();
        }
        return copy.getAbsolutePath();
    }
}
