package app.platform.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.ViewGroup;
import com.jalrerix.app.MainActivityTestBase;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import messaging.DartMessenger.Reply;
import na.x_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Dart's calls on the network, device_id, stickers, contacts and focus_status channels. */
@RunWith(RobolectricTestRunner.class)
public class UtilityChannelsTest extends MainActivityTestBase {
    private ShadowActivity shadow;

    /** A document tree: the child rows of each folder. */
    public static class Docs extends ContentProvider {
        static final Map<String, Cursor> children = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return children.get(DocumentsContract.getDocumentId(u));
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void start() {
        launch(null);
        shadow = shadowOf(activity);
    }

    @Test // J59
    public void oemBatterySettingsOpensFirstResolvableCandidate() {
        assertEquals(true, call("network", "openOemBatterySettings").value);
        Intent first = shadow.getNextStartedActivity();
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", first.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, first.getFlags());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test // J60
    public void rebindNeedsValidatedNetwork() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertEquals(false, call("network", "rebindActiveNetwork").value);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertEquals(true, call("network", "rebindActiveNetwork").value);
        assertEquals(cm.getActiveNetwork(), cm.getBoundNetworkForProcess());
    }

    @Test // J31, J61
    public void recoverFlutterSurfaceReattachesRendererView() {
        FlutterRenderer renderer = activity.getFlutterEngine().getRenderer();
        renderer.onFirstFrame();
        Reply r = call("network", "recoverFlutterSurface");
        idle(0);
        assertEquals(true, r.value);
        assertFalse(renderer.isDisplayingFlutterUi());
        x_2 view = com.jalrerix.app.MainActivity.Companion.findRendererView(activity.getWindow().getDecorView());
        assertSame(renderer, view.getAttachedRenderer());
        ((ViewGroup) view.getParent()).removeView(view);
        r = call("network", "recoverFlutterSurface");
        idle(0);
        assertEquals(false, r.value);
    }

    @Test // J62
    public void androidId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "id1");
        assertEquals("id1", call("device_id", "getAndroidId").value);
    }

    @Test // J68, J18, J19, J20, J21
    public void stickerFolderIsCopiedIntoCache() throws Exception {
        Reply r = call("stickers", "pickStickerFolder");
        assertEquals("IMPORT_IN_PROGRESS", call("stickers", "pickStickerFolder").errorCode);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("docs", "root");
        String[] cols = {"document_id", "_display_name", "mime_type"};
        MatrixCursor root = new MatrixCursor(cols), sub = new MatrixCursor(cols);
        root.addRow(new Object[] {"root/sub", "sub", DocumentsContract.Document.MIME_TYPE_DIR});
        root.addRow(new Object[] {"root/a.PNG", "a.PNG", ""});
        root.addRow(new Object[] {"root/n.txt", "n.txt", "text/plain"});
        root.addRow(new Object[] {null, "x.png", "image/png"});
        sub.addRow(new Object[] {"root/sub/b", null, "image/gif"});
        Docs.children.put("root", root);
        Docs.children.put("root/sub", sub);
        Robolectric.setupContentProvider(Docs.class, "docs");
        ShadowContentResolver cr = shadowOf(activity.getContentResolver());
        for (String id : new String[] {"root/a.PNG", "root/sub/b"})
            cr.registerInputStream(DocumentsContract.buildDocumentUriUsingTree(tree, id), new ByteArrayInputStream(id.getBytes()));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        for (int i = 0; i < 200 && !r.done; i++) {
            Thread.sleep(10);
            idle(0);
        }
        List<?> paths = (List<?>) r.value;
        assertEquals(2, paths.size());
        assertTrue(((String) paths.get(0)).endsWith(".webp"));
        File png = new File((String) paths.get(1));
        assertEquals(new File(activity.getCacheDir(), "sticker_imports"), png.getParentFile());
        assertTrue(png.getName().endsWith(".png"));
        assertEquals("root/a.PNG", new String(Files.readAllBytes(png.toPath())));
        r = call("stickers", "pickStickerFolder");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), r.value);
    }

    @Test // J69
    public void insertContactNeedsNamePhoneAndHandler() {
        assertEquals("invalid_args", call("contacts", "showInsertContact", "name", "Ann", "phone", " ").errorCode);
        assertEquals("no_handler", call("contacts", "showInsertContact", "name", "Ann", "phone", "1").errorCode);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "c";
        info.activityInfo.name = "c.A";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_INSERT).setType(ContactsContract.Contacts.CONTENT_TYPE), info);
        assertEquals(true, call("contacts", "showInsertContact", "name", " Ann ", "phone", "1").value);
        Intent insert = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("Ann", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }

    @Test // J70, J71, CallStateReceiver kind 1
    public void silenceStateIsThreeWayAndPushedOnChange() {
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        assertEquals(false, call("focus_status", "isSilenced").value);
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        assertEquals(true, call("focus_status", "isSilenced").value);
        assertNull(call("focus_status", "requestAccess").value);
        assertTrue(call("focus_status", "x").notImplemented);
        activity.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        idle(0);
        assertEquals(true, sent("onSilenceChanged").call.arguments);
    }
}
