/*
 * Supplies square ImageViews for the Uris in images to a grid. Mode 0 shows exactly the images at
 * 200 px; any other mode shows them at 150 px and adds a trailing add-image cell while there are
 * fewer than 9 images. images and activity are public and must be set before the grid asks for
 * views, since getCount and getView read them directly.
 */
package app.handlers;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ssmfrwm.R;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter
{
    public final int mode;
    public ArrayList images;
    public AppCompatActivity activity;
    public ImageGridAdapter(int mode) {
        this.mode = mode;
    }
    @Override
    public int getCount()
    {
        switch (mode) {
            case 0:
                return images.size();
            default: {
                // 返回实际图片数量加上“+”号（如果小于 9 张）
                int imageCount = images.size();
                // With 3 images this returns 4 and position 3 becomes the add cell; at 9 images it
                // returns 9 and the add cell disappears.
                return imageCount < 9 ? imageCount + 1 : imageCount;
            }
        }
    }
    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0:
                return images.get(position);
            default:
                return images.get(position);
        }
    }
    @Override
    public long getItemId(int position)
    {
        switch (mode) {
            case 0:
                // Ids are positions, so they shift whenever images changes and are not stable.
                return position;
            default:
                return position;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView;
        switch (mode) {
            case 0: {
                if (convertView == null) {
                    imageView = new ImageView(activity);
                    // Sizes are raw pixels, not dp, so cells look smaller on denser screens.
                    imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    // A recycled view keeps the size and scale type it was created with; only its
                    // picture is replaced below.
                    imageView = (ImageView) convertView;
                }

                imageView.setImageURI(((Uri) images.get(position)));
                return imageView;
            }
            default: {
                if (convertView == null) {
                    imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150)); // 设置固定大小
                } else {
                    imageView = (ImageView) convertView;
                }
                // 设置图片或“+”号
                if (position < images.size()) {
                    imageView.setImageURI((Uri) images.get(position)); // 加载实际的图片
                } else {
                    imageView.setImageResource(R.mipmap.ic_add_image); // 添加“+”号的位置
                }
                return imageView;
            }
        }
    }
}
