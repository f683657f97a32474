/*
 * Fullscreen dialog that shows an image, a logo, a superscripted info text and a checkbox, and
 * passes checkbox changes to a listener supplied by the caller. The constructor inflates the
 * layout, sizes the image and wires the controls, and the setters fill in content afterwards.
 * setChecked lets the caller restore a state and a tag without firing that listener.
 */
package com.vellefen.eresept.dialog;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.vellefen.eresept.R;
import com.vellefen.eresept.base.dialog.BaseFullscreenDialog;
import com.vellefen.eresept.databinding.DialogCategoryBinding;
import com.vellefen.eresept.util.DeviceUtil;
import com.vellefen.eresept.util.TextUtil;

public class CategoryDialog extends BaseFullscreenDialog {
    DialogCategoryBinding binding;
    /**
     * Kept so setChecked can attach the same listener again after a silent update.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public CategoryDialog(Context context, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        super(context);
        binding = DialogCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.onCheckedChangeListener = onCheckedChangeListener;

        // Scale image height to the available screen width
        int screenWidth = DeviceUtil.getScreenWidth(context);
        int horizontalPadding = 2 * context.getResources().getDimensionPixelSize(R.dimen.dlg_category_padding_left_right);
        // The image spans the screen width minus the left and right padding, and its height is
        // that width divided by 1.37; a 1080 px screen with 24 px padding gives (1080 - 48) / 1.37
        // ≈ 753.3, truncated to 753 px.
        int height = (int) ((screenWidth - horizontalPadding) / 1.37f);
        binding.ivImage.getLayoutParams().height = height;

        // Click listeners
        binding.cbCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.ibClose.setOnClickListener(view -> dismiss());
        // Tapping the logo toggles the checkbox, which fires the listener just as a direct tap
        // would.
        binding.ivLogo.setOnClickListener(view -> binding.cbCheck.setChecked(!binding.cbCheck.isChecked()));
    }

    public void setImage(int imageResource) {
        binding.ivImage.setImageResource(imageResource);
    }

    public void setLogo(@DrawableRes int logoResource) {
        binding.ivLogo.setImageResource(logoResource);
    }

    public void setCategoryInfo(@StringRes int textRes) {
        String superScript = getContext().getString(R.string.all_plus);
        String text = getContext().getString(textRes);
        binding.tvCategoryInfo.setText(TextUtil.createSuperscript(text, superScript));
    }

    /**
     * The listener is detached while the tag and state are set, so this programmatic change never
     * reaches the caller; the tag stays on the checkbox for later listener calls.
     */
    public void setChecked(int tag, boolean checked) {
        binding.cbCheck.setOnCheckedChangeListener(null);
        binding.cbCheck.setTag(tag);
        binding.cbCheck.setChecked(checked);
        binding.cbCheck.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
