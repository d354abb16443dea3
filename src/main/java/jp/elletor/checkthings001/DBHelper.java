/*
 * Installs a prebuilt SQLite database by copying a file from the app's assets into the app's
 * database directory, and runs raw SQL against it, returning every row as strings. The asset name,
 * target name and expected version sit in static fields, so each new instance overwrites the
 * values every other instance sees. createEmptyDataBase should run before executeSQL. executeSQL
 * queries only when checkDataBaseExists finds the file with a stored version equal to the expected
 * one. That check deletes a file whose version differs, so raising db_version in the resources
 * forces a fresh copy from assets.
 */
package jp.elletor.checkthings001;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	// SQLite version確認用
	private static int DATABASE_VERSION = 2;

	// asset内のSQLite名
	private static String DB_NAME_ASSET;


	// database 名
	private static  String DATABASE_NAME;


	// context、DB Path
	private final Context mContext;
	/**
	 * Location of the installed copy, resolved once from the target name given to the constructor
	 * rather than read from the static name later.
	 */
	private final File mDatabasePath;





	// コンストラクタ
	// super には前回設定された DATABASE_NAME が渡される（初回は null）
	DBHelper(Context context, int version, String db_asset, String db_insert) {
		super(context, DATABASE_NAME, null, version );
		DATABASE_VERSION = version;
		DB_NAME_ASSET = db_asset;
		DATABASE_NAME = db_insert;
		this.mContext = context; // context



		this.mDatabasePath = context.getDatabasePath(db_insert);
		Log.d(">>>", mDatabasePath + ">>");
	}


	/**
	 * Both callbacks only log, so nothing is created or migrated through SQLiteOpenHelper; a
	 * version change is handled by replacing the whole file from assets.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("debug","onCreate(SQLiteDatabase db)");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("debug","onUpgrade(SQLiteDatabase db)");
	}

	/**
	 * ダウングレード時、アップグレードの処理を実施する
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}




	/** assetsの管理
	 * 新規でDBを作成する
	 */
	public void createEmptyDataBase() throws IOException {
		boolean dbExist = checkDataBaseExists();
		Log.d(">>>", "createEmptyDataBase start");
		if(dbExist) {
			// DBインストール済み
			Log.d("データベース","：既に作成済み");
		} else {
			Log.d("データベース","：今から作成する");
			// DBを新規インストール
			this.getReadableDatabase();
			// Copies the asset over the target file, then reopens it read-write only to stamp
			// DATABASE_VERSION into its header; if it cannot be opened, no version is written.
			try {
				this.copyDataBaseFromAsset();
				// version更新。
				SQLiteDatabase checkDBinfo = null;

				String myPath = mDatabasePath.getAbsolutePath();
				try {
					checkDBinfo = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
				} catch (SQLiteException e) {
					// 開けない場合は version を設定しない
				}
				if (checkDBinfo != null) {
					checkDBinfo.setVersion(DATABASE_VERSION);

					// debug  確認パートです
					Log.d("DATABASE_VERSION(新規設定)","" + checkDBinfo.getVersion());
					checkDBinfo.close();
				}

			} catch (IOException e) {
				// コピーに失敗した場合はDBを削除し、ディレクトリを作成してから再度コピーする

				deleteDataBase();
				{
					// Second attempt after deleting the target, through copyDataBaseFromAsset2,
					// which first creates the database directory; if that copy also fails, an
					// Error is thrown, which a catch of IOException does not intercept.
					this.getReadableDatabase();
					try {
						Log.d(">>>>","IOException");
						this.copyDataBaseFromAsset2();
						// version更新。
						SQLiteDatabase checkDBinfo = null;

						String myPath = mDatabasePath.getAbsolutePath();
						try {
							checkDBinfo = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
						} catch (SQLiteException e1) {
							// 開けない場合は version を設定しない
						}
						if (checkDBinfo != null) {
							checkDBinfo.setVersion(DATABASE_VERSION);

							// debug  確認パートです
							Log.d("DATABASE_VERSION(新規設定)","" + checkDBinfo.getVersion());
							checkDBinfo.close();
						}

					} catch (IOException e2) {
						throw new Error("Error copying database");
					}
				}
			}
		}
		Log.d(">>>", "createEmptyDataBase end");
	}

	/**
	 * 端末に既に作成されているDBか調べる
	 * @return 存在しているtrue / 存在していないはfalse
	 */
	private boolean checkDataBaseExists() {

		String myPath = mDatabasePath.getAbsolutePath();
		SQLiteDatabase checkDB = null;

		try {
			// Opening read-only throws SQLiteException when the file is missing or unreadable,
			// which leaves checkDB null and reports the database as absent.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e){
			// DBが無い場合はnull
		}

		if (checkDB == null) {
			return false; // コピー
		}
		// This check also deletes: a readable file whose stored version differs is closed, deleted
		// and reported as absent. For example, version 1 against DATABASE_VERSION 2 makes the
		// caller copy the asset again.
		if (checkDB.getVersion() == DATABASE_VERSION) {
			// versionが同じ = 既にインストール済み
			checkDB.close();
		} else {
			// versionが異なる場合、dataベースを削除し、コピーに進む。
			checkDB.close();
			File f = new File(myPath);
			f.delete();
			return false;
		}
		return true;
	}


	/**
	 * このメソッドを呼ぶと、DBは削除されます。
	 */
	public void deleteDataBase() {
		// checkDataBaseExists has already deleted an outdated file, so only a current file reaches
		// the deletion below.
		boolean dbExist = checkDataBaseExists();
		Log.d(">>>", "deleteDataBase start:" + dbExist);
		if(dbExist == true){
			String myPath = mDatabasePath.getAbsolutePath();
			Log.d(">>>", "deleteDataBase start" + myPath);
			File f = new File(myPath);
			f.delete();
		    Log.d(">>>", "deleteDataBase end");
		}
	}

	/**
	 * 新規でDBをインストールする
	 */
	private void copyDataBaseFromAsset() throws IOException {
		Log.d(">>>", "copyDataBaseFromAsset start");

		// assets フォルダ直下; both streams are closed even when the output file cannot be opened.
		try (InputStream inputStream = mContext.getAssets().open(DB_NAME_ASSET);
		     OutputStream outputStream = new FileOutputStream(mDatabasePath)) {

			// Copies in 1024-byte chunks until read returns -1 at end of stream; the target
			// directory must already exist, or FileOutputStream throws and the caller falls back
			// to copyDataBaseFromAsset2.
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}

			outputStream.flush();
		}

		Log.d(">>>", "copyDataBaseFromAsset end");
	}

	private void copyDataBaseFromAsset2() throws IOException {
		Log.d(">>>", "copyDataBaseFromAsset2 start");
		// Resolves the target from the static DATABASE_NAME, which matches mDatabasePath unless
		// another instance has since been constructed with a different name.
		File targetFile = mContext.getDatabasePath(DATABASE_NAME);
		File targetDir = new File(targetFile.getParent());
		// Creates any missing parent directories, so opening the output file cannot fail for that
		// reason.
		targetDir.mkdirs();

		try (InputStream in = mContext.getAssets().open(DB_NAME_ASSET);
		     OutputStream out = new FileOutputStream(targetFile)) {

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) >= 0) {
				out.write(buf, 0, len);
			}
			out.flush();
		}
		Log.d(">>>", "copyDataBaseFromAsset2 end");
	}


	/* sql文を実行して配列で返すメソッド */
	public ArrayList<String[]> executeSQL(String sql) {
		/* 変数宣言 */
		ArrayList<String[]> rows = new ArrayList<String[]>();
		SQLiteDatabase db = null;

		// インストール状態の確認をする
		boolean dbExist = checkDataBaseExists();
		// Any SQL goes through rawQuery on a read-write connection. A missing or outdated file
		// yields an empty list, and a SQLiteException is swallowed, so the rows collected so far
		// are returned.
		if(dbExist){
			String myPath = mDatabasePath.getAbsolutePath();
			try {
				db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
				/* 検索結果カーソルオブジェクト取得 */

				Cursor c = db.rawQuery(sql, null);
				c.moveToFirst();

				for (int i = 0; i< c.getCount() ;i++){
					String[] row = new String[c.getColumnCount()];
					for(int k = 0; k < c.getColumnCount(); k++) {
						// NULL columns become empty strings, so each element of each row is
						// non-null; e.g. a row (1, NULL) becomes {"1", ""}.
						if (c.getString(k) != null) {
							row[k] = c.getString(k);
						} else {
							row[k] = "";
						}
					}

					c.moveToNext();
					rows.add(row);
				}
				// カーソルオブジェクト解放
				c.close();
			} catch (SQLiteException e) {

			}
			// The connection is closed whether or not the query threw.
			if (db != null) {
				db.close();
			}
		}
		return rows;
	}
}
