/*
 * bind() wraps an inflated root and looks up tv_func_one and tv_cancel once, so callers read the
 * views from the fields.
 */
package com.jalberex.video.chat.databinding;

import android.view.View;
import android.widget.TextView;

import com.videochat.jgnchat.R;

/**
 * View binding of layout dialog_profile_manager.
 */
public final class DialogProfileManagerBinding {
   public final TextView tvFuncOne;
   public final TextView tvCancel;

   private DialogProfileManagerBinding(View root) {
      // findViewById returns null when the id is absent from root's tree, which leaves the field
      // null.
      tvFuncOne = root.findViewById(R.id.tv_func_one);
      tvCancel = root.findViewById(R.id.tv_cancel);
   }

   public static DialogProfileManagerBinding bind(View rootView) {
      return new DialogProfileManagerBinding(rootView);
   }
}
