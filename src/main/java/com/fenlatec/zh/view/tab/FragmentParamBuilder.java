/*
 * Fluent setter chain filling one FragmentParam for TabFragmentAdapter and TabPagerLayout.
 */
package com.fenlatec.zh.view.tab;

import androidx.fragment.app.Fragment;

public class FragmentParamBuilder {
    /**
     * Created with the builder; any field left unset stays null.
     */
    private final FragmentParam param = new FragmentParam();

    public static FragmentParamBuilder create() {
        return new FragmentParamBuilder();
    }

    public FragmentParamBuilder withName(String name) {
        param.name = name;
        return this;
    }

    public FragmentParamBuilder withClazz(Class<? extends Fragment> clazz) {
        param.clazz = clazz;
        return this;
    }

    public FragmentParamBuilder withViewHolder(LabelViewHolder viewHolder) {
        param.viewHolder = viewHolder;
        return this;
    }

    /**
     * Returns the same object on every call, so later with* calls still change an already built
     * param.
     */
    public FragmentParam build() {
        return param;
    }
}
