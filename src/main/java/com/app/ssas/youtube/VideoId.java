/*
 * A video id type that adds nothing to the base type.
 */
package com.app.ssas.youtube;

public class VideoId extends YouTubeId {

        public VideoId(String id)
        {
                super(id);
        }

}
