/*
 * Deferred delete action handed to the adapter's showDeleteConfirm. When run, it refuses to delete
 * the archive matching the adapter's currentUserId and shows a toast instead. Otherwise it passes
 * the captured archive to the interaction listener's onDelete. With no listener it does nothing,
 * not even the toast.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.widget.Toast;

import com.talvavan.lib.base.name.bean.BaseArchiveBean;

class DeleteArchiveTask implements Runnable {
    final BaseArchiveBean archive;
    final NameArchivesRcyAdapter.ArchiveViewHolder holder;
    final NameArchivesRcyAdapter adapter;

    DeleteArchiveTask(NameArchivesRcyAdapter adapter, BaseArchiveBean archive,
                      NameArchivesRcyAdapter.ArchiveViewHolder holder) {
        this.adapter = adapter;
        this.archive = archive;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (adapter.interactionListener != null) {
            if (archive.getId().equals(adapter.currentUserId)) {
                Toast.makeText(adapter.context, "默认用户不允许删除，请先切换其他用户", Toast.LENGTH_SHORT).show();
                return;
            }
            // Deletes the archive the confirmation was asked for, even if the holder has since
            // been bound to another row.
            adapter.interactionListener.onDelete(archive);
        }
    }
}
