/*
 * An image view for user avatars that turns a stored value into a URL for CacheImageView's
 * deferred loading. Null, "null" or empty shows a placeholder and loads nothing, and a value
 * starting with http is used as given. Anything else is treated as a media id on the feed server,
 * with size slots filled in when the view is drawn.
 */
package com.evtabex.bicycle.ui.views;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtabex.bicycle.R;

public class AvatarImageView extends CacheImageView {

  public static String avatarPathFormat = "media.do?id=%s";

  public AvatarImageView(Context context, AttributeSet set) {
    super(context, set);
    init();
  }

  public AvatarImageView(Context context, AttributeSet set, int i) {
    super(context, set, i);
    init();
  }

  private void init() {
    setBackgroundResource(R.drawable.myhome_head);
    // CENTER_CROP fills the view and crops the overflow, keeping the image's aspect ratio.
    setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  public void setAvatar(String url) {
    if (url == null || url.equals("null") || url.equals("")) {
      this.url = null;
      setImageResource(R.drawable.avatar);
      // With url null and loadState 0, the parent's onDraw starts no load, so the placeholder
      // stays.
      loadState = 0;
    } else if (url.toLowerCase().startsWith("http")) {
      setUrl(url);
    } else {
      // An id such as 42 becomes the feed base URL plus "media.do?id=42".
      url =
          HttpUtil.getFeedUrl()
              + String.format(avatarPathFormat, url);
      // The "%s" slots make the parent format the URL with the target or view width and height on
      // first draw, such as "&size=120x120".
      setUrl(url + "&size=%sx%s");
    }
  }
}
