/*
 * A playlist id that keeps its string in both the base type and its own field.
 */
package com.app.ssas.youtube;

public class PlaylistId extends YouTubeId {
        String pid;

        public PlaylistId(String id)
        {
                super(id);
                pid = id;
        }

        public String getPlaylistId()
        {
                return pid;
        }

}
