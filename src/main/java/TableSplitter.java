/*
 * Checks SQL syntax by parsing the text into statements and reports the outcome through Sui.SetMsg
 * as an info or error message. Each parsed statement is walked by TableFinder, which prints every
 * base table with its schema and alias to standard output. TableKeeper rewrites a copied tree so
 * that only one table's FROM entries and comparisons remain.
 */
import com.foundationdb.sql.StandardException;
import com.foundationdb.sql.parser.BinaryRelationalOperatorNode;
import com.foundationdb.sql.parser.BooleanConstantNode;
import com.foundationdb.sql.parser.ColumnReference;
import com.foundationdb.sql.parser.FromBaseTable;
import com.foundationdb.sql.parser.FromList;
import com.foundationdb.sql.parser.FromTable;
import com.foundationdb.sql.parser.NodeTypes;
import com.foundationdb.sql.parser.QueryTreeNode;
import com.foundationdb.sql.parser.SQLParser;
import com.foundationdb.sql.parser.StatementNode;
import com.foundationdb.sql.parser.TableName;
import com.foundationdb.sql.parser.ValueNode;
import com.foundationdb.sql.parser.Visitable;
import com.foundationdb.sql.parser.Visitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableSplitter {

	public void ListTables(String sql) {
		try {

			SQLParser parser = new SQLParser();
			List<StatementNode> statements;
			statements = parser.parseStatements(sql);

			for (int i = 0; i < statements.size(); i++) {
				StatementNode stmt = statements.get(i);
				// Print the tables in this statement.
				TableFinder finder = new TableFinder();
				// Because TableFinder never skips or stops, the whole statement tree is visited,
				// parents before children.
				stmt.accept(finder);

				for (TableName tn : finder.tableNames) {
					// Get a copy of original parse tree so that each operation
					// starts from same point.
					QueryTreeNode copy = parser.getNodeFactory().copyNode(stmt, parser);
					// Keep only rows from this table.
					copy.accept(new TableKeeper(tn));

				}
			}
			// Reached only when every statement parsed, so any syntax error goes to the
			// StandardException branch instead.
			Sui.SetMsg("Syntax validated OK", "E", "I");
		} catch (StandardException x) {
			Sui.SetMsg(x.toString(), "E", "E");
		} catch (NullPointerException np) {
			// Any NullPointerException raised during parsing or visiting is reported as empty SQL.
			Sui.SetMsg("Empty SQL Can not be validated. Only marked SQL validated", "E", "E");
		}
	}

	/**
	 * Prints each FromBaseTable it meets as "schema.table Alias correlation"; the alias prints as
	 * null when the table has none.
	 */
	private static class TableFinder implements Visitor {
		public List<TableName> tableNames = new ArrayList<>();

		@Override
		public Visitable visit(Visitable node) throws StandardException {
			if (node instanceof FromBaseTable) {
				FromTable ft = (FromTable) node;
				System.out.println(ft.getOrigTableName().getSchemaName() + "." + ft.getOrigTableName().getTableName()
						+ " Alias " + ft.getCorrelationName());
			}
			return node;

		}

		@Override
		public boolean visitChildrenFirst(Visitable node) {
			return false;
		}

		@Override
		public boolean stopTraversal() {
			return false;
		}

		@Override
		public boolean skipChildren(Visitable node) throws StandardException {
			return false;
		}
	}

	/**
	 * Prunes a statement tree down to one table: FROM-list entries for other tables are dropped
	 * and comparisons touching their columns become TRUE.
	 */
	private static class TableKeeper implements Visitor {
		private final TableName keepTable;

		public TableKeeper(TableName keepTable) {
			this.keepTable = keepTable;
		}

		/**
		 * Only column references count; a constant or expression operand never causes a comparison
		 * to be dropped.
		 */
		private boolean eliminate(ValueNode valueNode) {
			if (valueNode instanceof ColumnReference) {
				return !keepTable.equals(((ColumnReference) valueNode).getTableNameNode());
			}
			return false;
		}

		private ValueNode newTrueNode() throws StandardException {
			BooleanConstantNode boolNode = new BooleanConstantNode();
			// The node type is set before init so the constant is built as a boolean
			// constant node.
			boolNode.setNodeType(NodeTypes.BOOLEAN_CONSTANT_NODE);
			boolNode.init(Boolean.TRUE);
			return boolNode;
		}

		@Override
		public Visitable visit(Visitable node) throws StandardException {
			if (node instanceof FromList) {
				// Only keep our table.
				FromList fl = (FromList) node;
				for (Iterator<FromTable> it = fl.iterator(); it.hasNext();) {
					FromTable ft = it.next();
					// Entries are removed through the iterator so the FROM list can shrink while
					// it is being walked.
					if (!keepTable.equals(ft.getTableName())) {
						it.remove();
					}
				}
			} else if (node instanceof BinaryRelationalOperatorNode) {
				BinaryRelationalOperatorNode relNode = (BinaryRelationalOperatorNode) node;
				if (eliminate(relNode.getLeftOperand()) || eliminate(relNode.getRightOperand())) {
					// Replacing the comparison with TRUE keeps any surrounding AND or OR well
					// formed; with kept table A, "A.x = B.y" becomes TRUE because B.y belongs to
					// another table.
					node = newTrueNode();
				}
			}
			return node;
		}

		@Override
		public boolean visitChildrenFirst(Visitable node) {
			return false;
		}

		@Override
		public boolean stopTraversal() {
			return false;
		}

		@Override
		public boolean skipChildren(Visitable node) throws StandardException {
			return false;
		}
	}

}
