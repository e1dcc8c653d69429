package oms.mmc.fast.multitype;

/**
 * The data binding mapper of this module, which has no data binding layouts of its own: the same
 * empty mapper as fastdialog's.
 */
public class DataBinderMapperImpl extends oms.mmc.fastdialog.DataBinderMapperImpl {
}
