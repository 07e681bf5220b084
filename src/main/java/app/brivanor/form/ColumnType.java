package app.brivanor.form;

/** How a member field is keyed in, as its ColumnDataType names it. */
public enum ColumnType {
    Text, DropDownList, Date
}
