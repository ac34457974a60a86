// Stand-in for SectionedRecyclerViewAdapter 1.2.0's adapter (only AndroidX versions are served): a
// RecyclerView.Adapter showing its visible sections in the order added, each as header, items and
// footer, inflated from the section's layouts and bound by the section.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encodes each view type as the section's key times ROLES plus its role, so onCreateViewHolder can
 * decode both; for example, the footer of the section with key 1 is type 4. Footers are never
 * bound and always get a PlainViewHolder here, unlike the library, whose sections can supply and
 * bind their own footer holders.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int FOOTER = 1;
    private static final int ITEM = 2;
    private static final int ROLES = 3;

    private final List<Section> sections = new ArrayList<>();
    /** Each added section gets its own view types, so holders are only reused within a section. */
    private final Map<Section, Integer> keys = new HashMap<>();
    private final Map<Integer, Section> byKey = new HashMap<>();
    private int nextKey;

    public void addSection(Section section) {
        sections.add(section);
        if (!keys.containsKey(section)) {
            keys.put(section, nextKey);
            byKey.put(nextKey, section);
            nextKey++;
        }
    }

    public void removeAllSections() {
        sections.clear();
        keys.clear();
        byKey.clear();
    }

    public void notifyItemRangeChangedInSection(Section section, int position, int itemCount) {
        int start = 0;
        for (Section s : sections) {
            if (s == section) {
                notifyItemRangeChanged(start + (s.hasHeader() ? 1 : 0) + position, itemCount);
                return;
            }
            start += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                int role;
                if (section.hasHeader() && offset == 0) {
                    role = HEADER;
                } else if (section.hasFooter && offset == total - 1) {
                    role = FOOTER;
                } else {
                    role = ITEM;
                }
                return keys.get(section) * ROLES + role;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = byKey.get(viewType / ROLES);
        int role = viewType % ROLES;
        SectionParameters p = section.parameters;
        int layout = role == HEADER ? p.headerResourceId : role == FOOTER ? p.footerResourceId : p.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (role == HEADER) {
            return section.getHeaderViewHolder(view);
        }
        return role == FOOTER ? new Section.PlainViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (!(section.hasFooter && offset == total - 1)) {
                    section.onBindItemViewHolder(holder, offset - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += total;
        }
    }
}
