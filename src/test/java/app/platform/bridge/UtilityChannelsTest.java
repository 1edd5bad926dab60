/*
 * Covers the smaller channels of the main activity: network (battery settings, rebinding, surface
 * recovery), device_id, stickers, contacts and focus_status. Docs is a stub documents provider
 * whose query returns a prepared cursor for each document id, so the sticker import can walk a
 * fake folder tree. The import does not reply synchronously, so its test polls until the reply is
 * done.
 */
package app.platform.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.*;
import android.provider.*;
import android.view.ViewGroup;
import com.jalrerix.app.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import messaging.DartMessenger.Reply;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UtilityChannelsTest extends MainActivityTestBase {
	private ShadowActivity shadow;

	/**
	 * Registered under the authority docs; query looks up the cursor by the document id in the URI
	 * and returns null for unknown ids.
	 */
	public static class Docs extends ContentProvider {
		/**
		 * Static so the test can fill it before Robolectric creates the provider; nothing here
		 * clears it between tests.
		 */
		static final Map<String, Cursor> children = new HashMap<>();
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return children.get(DocumentsContract.getDocumentId(u)); }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void start() {
		launch(null);
		shadow = shadowOf(activity);
	}

	@Test
	public void oemBatterySettings() {
		assertEquals(true, call("network", "openOemBatterySettings").value);
		// Opening battery settings should start a specific vendor autostart screen.
		assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rebindActiveNetwork() {
		var cm = activity.getSystemService(ConnectivityManager.class);
		var caps = ShadowNetworkCapabilities.newInstance();
		// The capabilities start empty, so rebinding is refused; once VALIDATED is added, the
		// active network is bound to the process.
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
		assertEquals(false, call("network", "rebindActiveNetwork").value);
		shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		assertEquals(true, call("network", "rebindActiveNetwork").value);
		assertEquals(cm.getActiveNetwork(), cm.getBoundNetworkForProcess());
	}

	@Test
	public void recoverFlutterSurface() {
		var renderer = activity.getFlutterEngine().getRenderer();
		// After a first frame, recovery resets the renderer's displaying state and keeps it
		// attached to the renderer view; once that view is removed from the hierarchy, recovery
		// returns false.
		renderer.onFirstFrame();
		assertEquals(true, call("network", "recoverFlutterSurface").value);
		assertFalse(renderer.isDisplayingFlutterUi());
		var view = MainActivity.Companion.findRendererView(activity.getWindow().getDecorView());
		assertSame(renderer, view.getAttachedRenderer());
		((ViewGroup) view.getParent()).removeView(view);
		assertEquals(false, call("network", "recoverFlutterSurface").value);
	}

	@Test
	public void androidId() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "id1");
		assertEquals("id1", call("device_id", "getAndroidId").value);
	}

	@Test
	public void stickerImport() throws Exception {
		// The first pick stays pending, so a second pick while it runs fails with
		// IMPORT_IN_PROGRESS.
		Reply r = call("stickers", "pickStickerFolder");
		assertEquals("IMPORT_IN_PROGRESS", call("stickers", "pickStickerFolder").errorCode);
		var pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
		Uri tree = DocumentsContract.buildTreeDocumentUri("docs", "root");
		// The root holds a subfolder, an uppercase PNG with an empty MIME type, a text file and a
		// row with a null id; the subfolder holds a GIF with a null name. Only two outputs are
		// expected.
		String[] cols = {"document_id", "_display_name", "mime_type"};
		var root = new MatrixCursor(cols);
		var sub = new MatrixCursor(cols);
		root.addRow(new Object[] {"root/sub", "sub", DocumentsContract.Document.MIME_TYPE_DIR});
		root.addRow(new Object[] {"root/a.PNG", "a.PNG", ""});
		root.addRow(new Object[] {"root/n.txt", "n.txt", "text/plain"});
		root.addRow(new Object[] {null, "x.png", "image/png"});
		sub.addRow(new Object[] {"root/sub/b", null, "image/gif"});
		Docs.children.put("root", root);
		Docs.children.put("root/sub", sub);
		Robolectric.setupContentProvider(Docs.class, "docs");
		for (String id : new String[] {"root/a.PNG", "root/sub/b"})
			shadowOf(activity.getContentResolver()).registerInputStream(
					DocumentsContract.buildDocumentUriUsingTree(tree, id), new ByteArrayInputStream(id.getBytes()));
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
		// Polls up to 200 times at 10 ms, about 2 s, idling the main looper each time so the
		// background result can post its reply.
		for (int i = 0; i < 200 && !r.done; i++) {
			Thread.sleep(10);
			idle(0);
		}
		var paths = (List<?>) r.value;
		assertEquals(2, paths.size());
		assertTrue(((String) paths.get(0)).endsWith(".webp"));
		// The second path is a.PNG copied into the cache's sticker_imports folder with its bytes
		// unchanged.
		File png = new File((String) paths.get(1));
		assertEquals(new File(activity.getCacheDir(), "sticker_imports"), png.getParentFile());
		assertEquals("root/a.PNG", new String(Files.readAllBytes(png.toPath())));
		r = call("stickers", "pickStickerFolder");
		// Cancelling the picker replies with an empty list rather than an error.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(List.of(), r.value);
	}

	@Test
	public void insertContact() {
		// A blank phone gives invalid_args; with no activity resolving a contacts ACTION_INSERT,
		// the reply is no_handler.
		assertEquals("invalid_args", call("contacts", "showInsertContact", "name", "Ann", "phone", " ").errorCode);
		assertEquals("no_handler", call("contacts", "showInsertContact", "name", "Ann", "phone", "1").errorCode);
		var info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "c";
		info.activityInfo.name = "c.A";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_INSERT).setType(ContactsContract.Contacts.CONTENT_TYPE), info);
		// Once a handler resolves, the started intent carries the insert intent as EXTRA_INTENT
		// with the name trimmed to Ann.
		assertEquals(true, call("contacts", "showInsertContact", "name", " Ann ", "phone", "1").value);
		var insert = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals("Ann", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
	}

	@Test // CallStateReceiver kind 1
	public void silenceState() {
		var nm = activity.getSystemService(NotificationManager.class);
		nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
		// INTERRUPTION_FILTER_ALL reads as not silenced, and INTERRUPTION_FILTER_NONE reads as
		// silenced.
		assertEquals(false, call("focus_status", "isSilenced").value);
		nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
		assertEquals(true, call("focus_status", "isSilenced").value);
		assertNull(call("focus_status", "requestAccess").value);
		// Broadcasting the filter change and draining the looper makes the receiver send
		// onSilenceChanged with true to Dart.
		activity.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
		idle(0);
		assertEquals(true, sent("onSilenceChanged").call.arguments);
	}
}
