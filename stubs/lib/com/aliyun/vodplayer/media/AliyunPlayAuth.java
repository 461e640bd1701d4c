// Stand-in for the Aliyun VOD player (a renderer, not rebuilt): a video id with its play-auth string.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String vid;
    private final String playAuth;

    private AliyunPlayAuth(String vid, String playAuth) {
        this.vid = vid;
        this.playAuth = playAuth;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid, playAuth);
        }
    }
}
