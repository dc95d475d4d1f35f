/*
 * Dialog fragment that tells the user how many flowers they received and offers a close button. It
 * first shows a loading layout and switches to the flower layout once setFlowerNumber supplies the
 * count. The count may arrive before or after the dialog is created, and flowerNumberSet records
 * whether it has. Touching outside the dialog does not cancel it.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

public class ShowFlowerGetDialog extends BaseDialogFragment
{

    private int flowerNumber;
    private boolean flowerNumberSet;
    private Dialog dialog;

    public void setFlowerNumber(int number)
    {
        this.flowerNumber = number;
        this.flowerNumberSet = true;
        // Before the fragment is attached there is no activity to inflate with, so the number is
        // only stored and onCreateDialog builds the flower layout from it later. When the fragment
        // is attached, the content is replaced at once; this path needs onCreateDialog to have run
        // already so that dialog is set.
        if (getActivity() == null)
        {
            return;
        }
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_nobility_flower, null, false);
        initView(root);
        dialog.setContentView(root);
    }

    public static ShowFlowerGetDialog newInstance()
    {
        return new ShowFlowerGetDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The dialog opens with a loading layout until setFlowerNumber swaps in the content, or with
        // the content directly if the number was already stored.
        dialog = new Dialog(getActivity(), R.style.FansGroupDialogAnimationStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null, false);
        dialog.setContentView(root);
        if (flowerNumberSet)
        {
            root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_nobility_flower, null, false);
            initView(root);
            dialog.setContentView(root);
        }
        dialog.setCanceledOnTouchOutside(false);

        final Window w = dialog.getWindow();
        if (w != null)
        {
            w.setWindowAnimations(R.style.DialogAnimationStyle);
        }
        return dialog;
    }

    private void initView(View root)
    {
        TextView dnfFlower = (TextView) root.findViewById(R.id.dnf_flower);
        // Fills the stored flowerNumber into the formatted hint string, so initView must run only
        // after the number is set.
        dnfFlower.setText(String.format(getString(R.string.hint_nobility_flower_formate), flowerNumber));

        root.findViewById(R.id.defg_close_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    public interface onDismissListener
    {
        void onDismiss();
    }
}
