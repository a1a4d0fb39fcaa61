/*
 * Wraps one SQLite database as a lazily created singleton that offers generic insert, update,
 * delete and query helpers, and two helpers for an HTTP response cache table keyed by the portal
 * string. The constructor hands the cache table's CREATE statement to the inner open helper, which
 * runs it on first creation and drops and recreates the table when the version rises, then opens a
 * writable handle. Every query helper moves its cursor to the first row before returning it, and
 * the two cache helpers build on query, update and save.
 */
package com.framework.core.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.framework.core.log.MyLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 增删改查db
 * </p>
 * 
 */
public class DBUtils {
    private MyLogger logger = MyLogger.getLogger();

    private static final String DB_NAME = "db_common";
    /**
     * Raising this above the version stored on the device makes onUpgrade drop every table in the
     * sqls map and recreate it, so all cached rows are lost.
     */
    private int DB_VERSION = 3;
    private static DBUtils dbUtils = null;

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    private Context context;
    
    //http内容缓存数据库表结构
    public static final String httpCacheTableName = "tb_cache";//表名
    /**
     * portal is not declared unique, so one row per portal is kept only because
     * saveOrupdateHttpCache checks for an existing row before inserting.
     */
    private static final String httpCacheSQL = "CREATE TABLE IF NOT EXISTS "+httpCacheTableName+" ("
    		+ "_id integer primary key autoincrement"
    		+ ", portal text"
    		+ ", data text"
            + ", timeStamp long"
    		+ ");";


    /**
     * 获取操作数据库的单例实体.
     */
    public static synchronized DBUtils getInstance(Context context) {
        // The first caller's Context is kept for the life of the process, and later calls ignore
        // their argument.
        if (dbUtils == null) {
            dbUtils = new DBUtils(context);
        }
        return dbUtils;
    }

    /**
     * 初始化数据库并打开.
     */
    private DBUtils(Context context) {
        this.context = context;
        Map<String, String> sqls = new HashMap<String, String>();
        sqls.put(httpCacheTableName, httpCacheSQL);
        DBHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION, sqls);
        // If opening fails here, the failure is logged and shown as a toast, and db stays
        // unassigned.
        open();
    }

    /**
     * 打开db.
     * 
     * @return 当前实体，打开失败时提示错误
     */
    public DBUtils open() {
        try {
            // getWritableDatabase is where the helper runs onCreate or onUpgrade.
            db = DBHelper.getWritableDatabase();
        } catch (Exception e) {
            logger.d("数据库错误！DBUtils open fail:" + e);
            Toast.makeText(context, "数据库错误！", Toast.LENGTH_LONG).show();
        }
        return this;
    }

    /**
     * 关闭db.
     */
    public void close() {
        DBHelper.close();
    }

    /**
     * save data.
     * 
     * @return 新行的id，失败返回-1
     */
    public long save(String table, ContentValues initialValues) {
        return db.insert(table, null, initialValues);
    }

    /**
     * update data.
     * 
     * @return 是否有记录被修改
     */
    public boolean update(String table, String whereClause,
            ContentValues initialValues) {
        // whereClause is used with no bound arguments, so it must hold any values as escaped SQL
        // literals; the result is true when at least one row changed.
        return db.update(table, initialValues, whereClause, null) > 0;
    }

    /**
     * 查询
     */
    public Cursor query(String table, String[] columns, String selection) {
        // The first argument asks for DISTINCT rows; moveToFirst lets callers read row 0 at once,
        // and on an empty result it fails quietly while getCount stays 0.
        Cursor cursor = db.query(true, table, columns, selection, null, null,
                null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * 排序查询.
     */
    public Cursor queryWithOrder(String table, String[] columns,
            String selection, String orderBy) {
        Cursor cursor = db.query(true, table, columns, selection, null, null,
                null, orderBy, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * 查询所有数据
     */
    public Cursor queryAll(String table, String[] columns) {
        Cursor cursor = db.query(true, table, columns, null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * 删除
     */
    public boolean delete(String table, String whereClause) {
        return db.delete(table, whereClause, null) > 0;
    }

    /**
     * 执行SQL,有返回值
     * 
     * @return 查询结果
     */
    public Cursor excuteSQL(String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * 功能：按照指定查询某表数据 参数：1、表名 2、需要查询的列 3、排序字段名称 4、where条件，不能包含"where"二字。
     */
    public Cursor queryAllByOrderByAndWhere(String tableName, String projection[], String orderByCol, String where) {
        Cursor c = db.query(true, tableName, projection, where, null, null,
                null, orderByCol, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * 删除某表数据
     * 
     * @return 删除的行数
     */
    public int deleteAll(String tableName) {
        // A null where clause deletes every row, and the count of removed rows is returned.
        return db.delete(tableName, null, null);
    }

    /**
     * 执行SQL.
     * 
     * @return null
     */
    public Cursor execSQL(String sql) {
        // Only for statements without results; the return is always null.
        db.execSQL(sql);
        return null;
    }
    
    /**
     * 查询http缓存数据.
     * @return 返回整条记录 数据库HashMap<String, Object>
     */
	public HashMap<String, Object> queryHttpCacheByPortal(String portal) {
        Cursor cursor = null;
        try {
            // sqlEscapeString quotes the value and doubles inner quotes, so a'b becomes 'a''b'; a
            // null portal becomes the text "null".
            String selection = "portal=" + DatabaseUtils.sqlEscapeString(String.valueOf(portal));
            cursor = query(
                    httpCacheTableName, 
                    new String[] { "_id", "portal", "data", "timeStamp"},
                    selection);
            // Only the first row is read; indexes 2 and 3 follow the projection order, giving data
            // and timeStamp, while any exception is logged and yields null like a miss.
            if (cursor.getCount() > 0) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("data", cursor.getString(2));
                map.put("timeStamp", cursor.getLong(3));
                return map;
            }
        } catch (Exception e) {
            logger.e(e.toString());
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return null;
    }

    /**
     * 保存http缓存数据表记录.
     */
	public boolean saveOrupdateHttpCache(String portal,  ContentValues values) {
        boolean flag = true;
        Cursor cursor = null;
        try {
            String selection = "portal=" + DatabaseUtils.sqlEscapeString(String.valueOf(portal));
            cursor = query(
                    httpCacheTableName,
                    new String[] { "_id", "portal", "data", "timeStamp" },
                    selection);
            // When a row exists, update rewrites every row matching the same selection; otherwise
            // save inserts, and an insert result of -1 turns into false.
            if (cursor != null && cursor.getCount() > 0) {//之前库存在某条数据，这里进行修改
                flag = update(
                		httpCacheTableName, selection,
                        values);
            } else {//之前库不存在数据，这里进行插入save
                if (save(
                		httpCacheTableName, values) == -1) {
                    flag = false;
                }
            }
        } catch (Exception e) {
            logger.e(e.toString());
            return false;
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return flag;
    }

    class DatabaseHelper extends SQLiteOpenHelper {
        private Map<String, String> sqls;

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Map<String, String> sqls) {
            super(context, name, null, version);
            this.sqls = sqls;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            logger.d("------database---------onCreate----------");
            // The map's values are the CREATE statements, run in the map's iteration order.
            if (sqls != null && sqls.size() > 0) {
                for (String sql : sqls.values()) {
                    db.execSQL(sql);
                    logger.d("onCreate sql-----" + sql);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            logger.d("------database---------onUpgrade----------");
            logger.d("------database-----oldVersion------" + oldVersion);
            logger.d("------database-----newVersion------" + newVersion);
            // With oldVersion 2 and newVersion 3, each table named by a map key is dropped, then
            // onCreate recreates it empty.
            if (newVersion > oldVersion) {
                if (sqls != null && sqls.size() > 0) {
                    for (String tabName : sqls.keySet()) {
                        // 删除表
                        db.execSQL("DROP TABLE IF EXISTS  " + tabName);
                    }
                }
                onCreate(db);

            }
        }
    }
}
