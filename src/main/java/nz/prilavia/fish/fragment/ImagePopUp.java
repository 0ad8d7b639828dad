/*
 * Shows an image file, rotated a quarter turn, in a dialog with no title bar that closes when the
 * image is tapped, when the user touches outside it or on Back.
 */
package nz.prilavia.fish.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import nz.prilavia.fish.R;

public class ImagePopUp extends Dialog implements android.view.View.OnClickListener
{

    public ImagePopUp(Context context,String imageFilepath)
    {
        super(context);
        // This must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            this.getWindow().setBackgroundDrawableResource(R.drawable.transperant_bg);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.fish_popup);
        // The dialog fills the screen height while its width follows the content.
        getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;



        ImageView imgPopUp = findViewById(R.id.imgPopUp);
        try {
            // If the file cannot be decoded, decodeFile returns null and the next calls throw; the
            // exception is caught and the image view stays empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilepath);
            Matrix matrix = new Matrix();
            // -90 turns the bitmap a quarter turn counterclockwise, which swaps its dimensions: a
            // 400x300 image becomes 300x400.
            matrix.postRotate(-90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imgPopUp.setImageBitmap(bitmap);            } catch (Exception ignored) {
        }
        // Lets the view resize to keep the rotated image's aspect ratio.
        imgPopUp.setAdjustViewBounds(true);


        imgPopUp.setOnClickListener(this);


        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v)
    {
        dismiss();
    }

}
