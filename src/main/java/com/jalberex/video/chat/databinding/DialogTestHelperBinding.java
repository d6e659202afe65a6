/*
 * Wraps an already-inflated dialog_test_helper root so callers can read its eleven views from
 * fields. bind() runs the constructor, which looks up each id once with findViewById and stores
 * the result. The class never inflates views, attaches them or sets listeners.
 */
package com.jalberex.video.chat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.videochat.jgnchat.R;

/**
 * View binding of layout dialog_test_helper.
 */
public final class DialogTestHelperBinding {
   public final TextView testHelperTitle;
   public final Switch testHelperImSwitch;
   public final RadioGroup testHelperEnvironmentGroup;
   public final RadioButton testHelperProduct;
   public final RadioButton testHelperStage;
   public final RadioButton testHelperDev;
   public final TextView testHelperChooseCountry;
   public final TextView testHelperCurrentCountry;
   public final TextView testHelperCurrentCode;
   public final EditText testHelperCurrentInput;
   public final Button testHelperConfirm;

   /**
    * Each lookup searches root's whole subtree. An id that isn't found leaves its field null and
    * nothing reports it, so a layout change needs a matching edit here.
    */
   private DialogTestHelperBinding(View root) {
      testHelperTitle = root.findViewById(R.id.test_helper_title);
      testHelperImSwitch = root.findViewById(R.id.test_helper_im_switch);
      testHelperEnvironmentGroup = root.findViewById(R.id.test_helper_environment_group);
      testHelperProduct = root.findViewById(R.id.test_helper_product);
      testHelperStage = root.findViewById(R.id.test_helper_stage);
      testHelperDev = root.findViewById(R.id.test_helper_dev);
      testHelperChooseCountry = root.findViewById(R.id.test_helper_choose_country);
      testHelperCurrentCountry = root.findViewById(R.id.test_helper_current_country);
      testHelperCurrentCode = root.findViewById(R.id.test_helper_current_code);
      testHelperCurrentInput = root.findViewById(R.id.test_helper_current_input);
      testHelperConfirm = root.findViewById(R.id.test_helper_confirm);
   }

   /**
    * Only wraps the given view; it does not check which layout that view came from.
    */
   public static DialogTestHelperBinding bind(View rootView) {
      return new DialogTestHelperBinding(rootView);
   }
}
