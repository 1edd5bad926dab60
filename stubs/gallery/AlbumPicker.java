// Stand-in for the gal plugin's gallery access (answers whether the app may write to the gallery or album).
package gallery;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public class AlbumPicker {
    public static final Uri CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final Context context;

    public AlbumPicker(Context context) { this.context = context; }

    public Boolean save(boolean toAlbum) {
        if (Build.VERSION.SDK_INT >= 29 && !toAlbum) return true;
        String p = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
    }
}
