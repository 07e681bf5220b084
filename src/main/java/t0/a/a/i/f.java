package t0.a.a.i;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** greenDAO's QueryBuilder: b = where (conditions joined with AND), a = list. The values go in as parameters. */
public class f<T> {
    private final t0.a.a.a<T, ?> dao;
    private final List<j> conditions = new ArrayList<>();

    public f(t0.a.a.a<T, ?> dao) {
        this.dao = dao;
    }

    public f<T> b(j condition, j... more) {
        conditions.add(condition);
        for (j c : more) {
            conditions.add(c);
        }
        return this;
    }

    public List<T> a() {
        StringBuilder sql = new StringBuilder("SELECT ");
        String[] columns = new String[dao.getProperties().length];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = "T.'" + dao.getProperties()[i].e + "'";
        }
        sql.append(String.join(",", columns)).append(" FROM '").append(dao.getTablename()).append("' T");
        String[] args = new String[conditions.size()];
        for (int i = 0; i < conditions.size(); i++) {
            j c = conditions.get(i);
            sql.append(i == 0 ? " WHERE " : " AND ").append("T.'").append(c.a.e).append("'").append(c.b);
            args[i] = c.c instanceof Boolean ? ((Boolean) c.c ? "1" : "0") : String.valueOf(c.c);
        }
        Cursor cursor = dao.getDatabase().rawQuery(sql.toString(), args);
        return dao.loadAllFromCursor(cursor);
    }
}
