package com.ralvanix.assist.data.net.model

import com.ralvanix.assist.base.BaseLocalModel

/** Installer packages (assets/install_source.json) whose installs are not counted as risks. */
class InstallerWhiteListModel : BaseLocalModel() {
    var data: ArrayList<String> = ArrayList()
}
