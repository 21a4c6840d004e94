/*
 * Keeps ThreadDownVideoInfo records in the table reached through DataHelper's getThreadVideoDao,
 * which the constructor fetches once into downListDao. Records are matched by their url and
 * videoId columns: the column-based delete, update and first query use both, and the last query
 * uses videoId alone. Progress is written to the finish column. Every method prints and swallows
 * SQLException, so callers see a failure only as null or as unchanged data.
 */
package com.obdator.bsd.db.databases;

import android.content.Context;

import com.obdator.bsd.db.bean.ThreadDownVideoInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ThreadVideoInfoBeanDao {
    private DataHelper dataHelper;
    private Dao<ThreadDownVideoInfo, Integer> downListDao;

    /**
     * On a SQLException the trace is printed and downListDao stays null for the life of this
     * object.
     */
    public ThreadVideoInfoBeanDao(Context context) {
        try {
            dataHelper = DataHelper.getHeper(context);
            downListDao = dataHelper.getThreadVideoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**增*/
    public void insertThread(ThreadDownVideoInfo stu) {
        try {
            downListDao.create(stu);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**增list*/
    public void addList(List<ThreadDownVideoInfo> threadDownVideoInfos) {
        try {
            // One transaction for the whole list: ORMLite's batch takes a savepoint with auto-commit off,
            // commits it, rolls it back on a failure and gives auto-commit and the connection back.
            downListDao.callBatchTasks(() -> {
                for (ThreadDownVideoInfo stu : threadDownVideoInfos) {
                    // createOrUpdate makes the batch an upsert keyed on each bean's id, so saving
                    // records that are already stored updates them instead of adding rows.
                    downListDao.createOrUpdate(stu);
                }
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**删(delete)*/
    public void delete(ThreadDownVideoInfo stu){
        try {
            downListDao.delete(stu);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**删deleteById*/
    public void deleteById(String url, String threadStaus){
        try {
            DeleteBuilder<ThreadDownVideoInfo, Integer> builder = downListDao.deleteBuilder();
            // Removes every record whose url column equals the first argument and whose videoId
            // column equals the second, for example all thread rows of one URL for one video.
            builder.where()
                    .eq("url", url)
                    .and()
                    .eq("videoId", threadStaus);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**改 updateDownData*/
    public void updateDownData(ThreadDownVideoInfo stu){
        try {
            // Writes every column of the bean into the row with its id, unlike the overload below,
            // which changes only finish.
            downListDao.update(stu);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**改 updateDownData*/
    public void updateDownData(String url, String threadStaus, long dwonLength){
        try {
            // Sets only finish to dwonLength on all rows with this url and videoId and leaves the
            // other columns as stored.
            UpdateBuilder<ThreadDownVideoInfo, Integer> downSwtich = downListDao.updateBuilder();
            // 设定更新的字段和对应的最新值
            downSwtich.updateColumnValue("finish", dwonLength);
            // 设定更改哪一条数据
            downSwtich.where()
                    .eq("url", url)
                    .and()
                    .eq("videoId", threadStaus);
            downSwtich.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**查(queryForId)*/
    public ThreadDownVideoInfo queryForId(int id){
        ThreadDownVideoInfo stu = null;
        try {
            // Null means either no row has this id or the query failed.
            stu = downListDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stu;
    }
    /**查(queryForAll)*/
    public List<ThreadDownVideoInfo> queryForAll(){
        // The empty list survives a SQLException, because the assignment below never happens when
        // queryForAll throws.
        List<ThreadDownVideoInfo> stuList = new ArrayList<>();
        try {
            stuList = downListDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stuList;
    }

    public List<ThreadDownVideoInfo> queryById(String url, String threadStaus){
        try {
            QueryBuilder<ThreadDownVideoInfo, Integer> queryBuilder = downListDao.queryBuilder();
            queryBuilder.where()
                    .eq("url", url)
                    .and()
                    .eq("videoId", threadStaus);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null is returned only after an error; a query with no matches returns an empty list
        // instead.
        return null;
    }

    /**
     * Leaves out the url filter, so it returns the rows for this videoId across all URLs, or null
     * after an error.
     */
    public List<ThreadDownVideoInfo> queryById(String threadStaus){
        try {
            QueryBuilder<ThreadDownVideoInfo, Integer> queryBuilder = downListDao.queryBuilder();
            queryBuilder.where()
                    .eq("videoId", threadStaus);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
