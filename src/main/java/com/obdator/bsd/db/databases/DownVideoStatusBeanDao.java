/*
 * Stores and reads DownVideoFileBean download records through one ORMLite Dao that the constructor
 * takes from DataHelper. Every other method depends on that constructor having succeeded. Each
 * method wraps a single Dao call or builder statement and prints any SQLException, so callers
 * never receive an exception. Rows are mostly picked by videoId together with the mLockId and
 * mLockUserId columns, and the column-targeted updates change every matching row, not just one. On
 * failure the filtered queries return null, while queryForAll() returns an empty list.
 */
package com.obdator.bsd.db.databases;

import android.content.Context;

import com.obdator.bsd.db.bean.DownVideoFileBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownVideoStatusBeanDao {
    private DataHelper dataHelper;
    private Dao<DownVideoFileBean, Integer> downListDao;

    /**
     * If getHeper or getHelloDao throws SQLException, the trace is printed and downListDao stays
     * null, so the object is still built but has no Dao to work with.
     */
    public DownVideoStatusBeanDao(Context context) {
        try {
            dataHelper = DataHelper.getHeper(context);
            downListDao = dataHelper.getHelloDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**增*/
    public void add(DownVideoFileBean stu) {
        try {
            // create always inserts a new row; an insert failure is only printed, and the caller
            // gets no signal.
            downListDao.create(stu);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**增list*/
    public void addList(List<DownVideoFileBean> stuList) {
        try {
            // One transaction for the whole list: ORMLite's batch takes a savepoint with auto-commit off,
            // commits it, rolls it back on a failure and gives auto-commit and the connection back.
            downListDao.callBatchTasks(() -> {
                for (DownVideoFileBean stu : stuList) {
                    // createOrUpdate inserts a bean whose id has no row yet and otherwise
                    // overwrites that row, so the same bean listed twice still yields one row; an
                    // empty list runs no statements.
                    downListDao.createOrUpdate(stu);
                }
                return null;
            });
        } catch (Exception e) {
            // Exception, not SQLException, is caught because callBatchTasks runs a Callable that
            // may throw any exception.
            e.printStackTrace();
        }
    }

    /**删(delete)*/
    public void delete(DownVideoFileBean stu){
        try {
            // delete finds the row by the bean's id, so a bean whose id has no row deletes
            // nothing.
            downListDao.delete(stu);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**删(deleteById)*/
    public void deleteById(String m3uuid, long mLockUserId) {
        try {
            // Deletes every row whose content column equals the first argument and whose mLockId
            // column equals the second; matching no rows is not an error.
            DeleteBuilder<DownVideoFileBean, Integer> builder = downListDao.deleteBuilder();
            builder.where()
                    .eq("content", m3uuid)
                    .and()
                    .eq("mLockId", mLockUserId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**改(update)*/
    public void update(DownVideoFileBean stu){
        try {
            // update writes every column of the bean into the row with the same id, so it also
            // overwrites values that the column-targeted methods below have set.
            downListDao.update(stu);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the index column to m3uIndex on every row with this videoId, mLockId and mLockUserId;
     * the row count returned by update() is dropped, so a call that matched nothing looks like one
     * that succeeded.
     */
    public void updateDownIndex(String m3uuid, int m3uIndex, long mLockId, long lockUserId) {
        try {
            //传入要更改的对象
            UpdateBuilder<DownVideoFileBean, Integer> downSwtich = downListDao.updateBuilder();
            // 设定更新的字段和对应的最新值
            downSwtich.updateColumnValue("index", m3uIndex);
            // 设定更改哪一条数据
            downSwtich.where()
                    .eq("videoId", m3uuid)
                    .and()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("mLockUserId", lockUserId);
            //执行
            downSwtich.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only downStatus, keyed on the same three columns as updateDownIndex, so columns such
     * as finish keep their stored values.
     */
    public void updateDownStatue(int newArg, String m3uuid, long mLockId, long lockUserId) {
        try {
            //传入要更改的对象
            UpdateBuilder<DownVideoFileBean, Integer> downSwtich = downListDao.updateBuilder();
            // 设定更新的字段和对应的最新值
            downSwtich.updateColumnValue("downStatus", newArg);
            // 设定更改哪一条数据
            downSwtich.where()
                    .eq("videoId", m3uuid)
                    .and()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("mLockUserId", lockUserId);
            //执行
            downSwtich.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both updateColumnValue calls go into one UPDATE statement, so length and fileDownName change
     * together on the matching rows.
     */
    public void updateDownLengthAndName(String m3uuid, long totalSize, String name, long mLockId, long lockUserId) {
        try {
            // 传入需要更新的参数
            UpdateBuilder<DownVideoFileBean, Integer> update = downListDao.updateBuilder();
            //设定要更改的字段和更改成什么
            update.updateColumnValue("length", totalSize)
                    .updateColumnValue("fileDownName", name);
            // 设定更改哪一条数据
            update.where()
                    .eq("videoId", m3uuid)
                    .and()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("mLockUserId", lockUserId);
            //执行
            update.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes progress and status in one statement: length goes to finish, fileLength to
     * fileUpdateLength, newArg to downStatus and name to fileDownName. The extra videoUrl
     * condition leaves untouched any row that has the same videoId but another URL.
     */
    public void updateDownStatueData(String videoaddress, String m3uuid, long length, int newArg, long fileLength, String name, long mLockId, long lockUserId) {
        try {
            // 传入需要更新的参数
            UpdateBuilder<DownVideoFileBean, Integer> update = downListDao.updateBuilder();
            //设定要更改的字段和更改成什么
            update.updateColumnValue("finish", length)
                    .updateColumnValue("downStatus", newArg)
                    .updateColumnValue("fileUpdateLength", fileLength)
                    .updateColumnValue("fileDownName", name);
            // 设定更改哪一条数据
            update.where()
                    .eq("videoUrl", videoaddress)
                    .and()
                    .eq("videoId", m3uuid)
                    .and()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("mLockUserId", lockUserId);
            //执行
            update.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same downStatus change as updateDownStatue, narrowed further by videoUrl, so it
     * touches only a subset of the rows that method would change.
     */
    public void updateDownStatueDue(String videoaddress, String m3uuid, int newArg, long mLockId, long lockUserId) {
        try {
            //传入要更改的对象
            UpdateBuilder<DownVideoFileBean, Integer> downSwtich = downListDao.updateBuilder();
            // 设定更新的字段和对应的最新值
            downSwtich.updateColumnValue("downStatus", newArg);
            // 设定更改哪一条数据
            downSwtich.where()
                    .eq("videoUrl", videoaddress)
                    .and()
                    .eq("videoId", m3uuid)
                    .and()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("mLockUserId", lockUserId);
            //执行
            downSwtich.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**查(queryForId)*/
    public DownVideoFileBean queryForId(int id){
        DownVideoFileBean stu = null;
        try {
            // queryForId returns null when no row has this id, and stu also stays null after an
            // error, so null covers both cases.
            stu = downListDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stu;
    }
    /**查(queryForAll)*/
    public List<DownVideoFileBean> queryForAll(){
        // Starts as an empty list, so an error thrown before the assignment still returns a
        // non-null result.
        List<DownVideoFileBean> stuList = new ArrayList<>();
        try {
            stuList = downListDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stuList;
    }

    /**查(queryForAll)*/
    public List<DownVideoFileBean> queryForAll(long mLockId, long lockUserId) {
        try {
            QueryBuilder<DownVideoFileBean, Integer> queryBuilder = downListDao.queryBuilder();
            queryBuilder.where()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("mLockUserId", lockUserId);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Reached only after a SQLException. Unlike the no-argument queryForAll(), this returns
        // null here, while a query with no matches returns an empty list.
        return null;
    }

    /**
     * Returns a list because nothing here limits the match to one row.
     */
    public List<DownVideoFileBean> queryForAllByVideoId(String m3uuid, long mLockId, long lockUserId) {
        try {
            QueryBuilder<DownVideoFileBean, Integer> queryBuilder = downListDao.queryBuilder();
            queryBuilder.where()
                    .eq("videoId", m3uuid)
                    .and()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("mLockUserId", lockUserId);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Lists the rows with this downStatus for one mLockId and mLockUserId pair, or returns null
     * after an error.
     */
    public List<DownVideoFileBean> queryOneStatue(int newArg, long mLockId, long lockUserId) {
        try {
            QueryBuilder<DownVideoFileBean, Integer> queryBuilder = downListDao.queryBuilder();
            queryBuilder.where()
                    .eq("downStatus", newArg)
                    .and()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("mLockUserId", lockUserId);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Filters on mLockId and on the time column, which is compared with the videoId argument;
     * mLockUserId is not used here.
     */
    public List<DownVideoFileBean> queryById(long mLockId, String videoId) {
        try {
            QueryBuilder<DownVideoFileBean, Integer> queryBuilder = downListDao.queryBuilder();
            queryBuilder.where()
                    .eq("mLockId", mLockId)
                    .and()
                    .eq("time", videoId);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }
}
