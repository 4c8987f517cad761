package com.fenlatec.zh.view.tab;

import androidx.fragment.app.Fragment;

/**
 * One page of a TabFragmentAdapter: its tab name, the fragment class and the tab label.
 */
public class FragmentParam {
    String name;
    Class<? extends Fragment> clazz;
    LabelViewHolder viewHolder;
}
