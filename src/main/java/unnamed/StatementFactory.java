/*
 * Interface with ten prepare methods that each build a u31 from lists, sets, maps, a join
 * description, a limit or no input. Alongside them are fetchResult, which takes a SuspendLambda2
 * and returns an untyped result, selectRange, which returns a List from offset, total and count,
 * and close.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public interface StatementFactory {
    void close();

    Object fetchResult(SuspendLambda2 query);

    u31 prepareBatch(List statements, List params, List indices);

    u31 prepareDefault();

    u31 prepareEmpty();

    u31 prepareJoin(List sources, List projections, List conditions, is2 operation, b5 transform, long resultCode);

    u31 prepareLimit(int batchSize);

    u31 prepareList(List statements);

    u31 prepareMapped(Map parameters, ml5 options, UpdatePriority priority);

    u31 prepareSet(LinkedHashSet stmts, boolean commit);

    u31 prepareUpdate(Map parameters, UpdatePriority priority);

    u31 prepareWithParams(y70 query, Map params);

    List selectRange(ArrayList stmts, int offset, int total, int count);
}
