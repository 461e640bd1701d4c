/*
 * ORMLite entity for the net_cache table, one row per request key holding the response text.
 */
package com.easemob.easeui.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 网络缓存数据表的Bean类
 * 创建@DatabaseTable(tableName = "表名") 注解，创建实体类
 * 在类属性上边注解@DatabaseField(columnName = "字段名")
 */

@DatabaseTable(tableName = "net_cache")
public class NetCacheTable {
    /**
     * Primary key, so writing the same request again overwrites its response.
     */
    @DatabaseField(columnName = "request", id = true) //请求地址和请求参数
    public String request;

    @DatabaseField(columnName = "response")
    public String response; //网络请求结果

    public NetCacheTable(String request, String response) {
        this.request = request;
        this.response = response;
    }

    /**
     * Leaves response null so that matching by example uses only the request key.
     */
    public NetCacheTable(String request) {
        this.request = request;
    }

    public NetCacheTable() {
    }
}
