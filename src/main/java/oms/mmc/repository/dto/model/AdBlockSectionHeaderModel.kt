package oms.mmc.repository.dto.model

/** The spacer row put above a first block of layout type 3 (the banner). */
class AdBlockSectionHeaderModel
