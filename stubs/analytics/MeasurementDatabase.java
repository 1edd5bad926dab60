// Stand-in for Firebase Analytics' measurement SQLite store (upload_queue table only).
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MeasurementDatabase extends Component {
    public final Object primary;
    private final SQLiteOpenHelper helper;

    public MeasurementDatabase(Object app, Context context) {
        super(app);
        primary = app;
        helper = new SQLiteOpenHelper(context, "google_app_measurement.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Creates only upload_queue; the Firebase Analytics database also has other
                // tables, such as events and apps.
                db.execSQL("CREATE TABLE upload_queue (app_id TEXT NOT NULL, measurement_batch BLOB NOT NULL, upload_uri TEXT NOT NULL,"
                        + " upload_headers TEXT NOT NULL, upload_type INTEGER NOT NULL, retry_count INTEGER NOT NULL, creation_timestamp INTEGER NOT NULL,"
                        + " associated_row_id INTEGER, last_upload_timestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int o, int n) {}
        };
    }

    public void initialize() { checkInitialized(); }

    public void startTransaction() { checkInitialized(); }

    public SQLiteDatabase getWritableDatabase() { return helper.getWritableDatabase(); }

    public QueuedBatch createQueuedBatch(String appId, long rowId, byte[] batch, String uploadUri, String uploadHeaders, int uploadType,
            int retryCount, long creationTs, long associatedRowId, long lastUploadTs) {
        return new QueuedBatch(appId, rowId, batch, uploadUri, uploadType, retryCount);
    }

    public void deleteQueuedBatch(Long rowId) {
        getWritableDatabase().delete("upload_queue", "rowid=?", new String[] {String.valueOf(rowId)});
    }

    public void incrementRetryCount(Long rowId) {
        getWritableDatabase().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[] {rowId});
    }
}
