// Stand-in for the Aliyun VOD player (a renderer, not rebuilt): only the builder type the app declares a field of.
package com.aliyun.vodplayer.media;

public class AliyunDataSource {
    public static class AliyunDataSourceBuilder {
    }
}
