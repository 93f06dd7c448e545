/*
 * Handles a long press on a video list item. It builds a ContentTypeInfo from the list view, the
 * press-down point and the item's URL and name, then sends it under key 216 as command 1069 to the
 * owning view's command handler. The long press is always consumed.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;

import com.ucweb.content.ContentTypeInfo;
import com.ucweb.core.Message2;
import com.ucweb.model.source.VideoThumb;

final class FavoriteVideoLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MyFavoriteVideo video;

  FavoriteVideoLongClickListener(MyFavoriteVideo myFavoriteVideo)
  {
    this.video = myFavoriteVideo;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    ContentTypeInfo localContentTypeInfo = new ContentTypeInfo();
    // Coordinates come from the gesture listener's recorded down point, not from this callback,
    // and are truncated to int; for example (120.7, 45.2) becomes (120, 45).
    int i = (int)this.video.gestureListener.getDownPoint().x;
    int j = (int)this.video.gestureListener.getDownPoint().y;
    localContentTypeInfo.view = this.video.listView;
    localContentTypeInfo.position = new Point(i, j);
    VideoThumb localVideoThumb = (VideoThumb)this.video.adapter.getItem(position);
    // A null item still sends the message, with url and title left unset.
    if (localVideoThumb != null)
    {
      localContentTypeInfo.url = localVideoThumb.getUrl();
      localContentTypeInfo.title = localVideoThumb.getName();
    }
    Message2 localMessage2 = Message2.obtain();
    localMessage2.set(216, localContentTypeInfo);
    this.video.commandHandler.handleMessage(1069, localMessage2, null);
    localMessage2.recycle();
    return true;
  }
}
