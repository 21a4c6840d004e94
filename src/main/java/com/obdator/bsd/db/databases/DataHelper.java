/*
 * Opens the SQLite file down_video.db through ORMLite and keeps one helper per process, built from
 * the application context. onCreate makes both tables; onUpgrade drops and rebuilds them, so a
 * version change loses every stored row. Each Dao getter builds its Dao on first call and returns
 * the same object after that.
 */
package com.obdator.bsd.db.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obdator.bsd.db.bean.DownVideoFileBean;
import com.obdator.bsd.db.bean.ThreadDownVideoInfo;

import java.sql.SQLException;

/**
 * The app's download database: the video download list and the ranges of running downloads.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "down_video.db";
    /**
     * Raising this makes onUpgrade run on the next open and wipe both tables.
     */
    private static final int DATABASE_VERSION = 1;

    private static DataHelper instance;

    private Dao<DownVideoFileBean, Integer> downVideoDao;
    private Dao<ThreadDownVideoInfo, Integer> threadVideoDao;

    private DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so concurrent first calls cannot build two helpers; only the first caller's
     * context is used.
     */
    public static synchronized DataHelper getHeper(Context context) {
        if (instance == null) {
            instance = new DataHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DownVideoFileBean.class);
            TableUtils.createTable(connectionSource, ThreadDownVideoInfo.class);
        } catch (SQLException e) {
            // The error is only printed, so a table not created stays missing and later queries on
            // it fail.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // true ignores drop errors, so a table already absent does not stop the rebuild.
            TableUtils.dropTable(connectionSource, DownVideoFileBean.class, true);
            TableUtils.dropTable(connectionSource, ThreadDownVideoInfo.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized so two threads cannot both see a null field and each call getDao.
     */
    public synchronized Dao<DownVideoFileBean, Integer> getHelloDao() throws SQLException {
        if (downVideoDao == null) {
            downVideoDao = getDao(DownVideoFileBean.class);
        }
        return downVideoDao;
    }

    public synchronized Dao<ThreadDownVideoInfo, Integer> getThreadVideoDao() throws SQLException {
        if (threadVideoDao == null) {
            threadVideoDao = getDao(ThreadDownVideoInfo.class);
        }
        return threadVideoDao;
    }
}
