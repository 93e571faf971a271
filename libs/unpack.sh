# Unpacks each copied AAR and puts its classes.jar on this module's classes; android.sh reads their res/.
set -e
mkdir -p target/classes target/aarx
for f in target/aar/*.aar; do n=$(basename $f .aar); mkdir -p target/aarx/$n; unzip -qo $f -d target/aarx/$n
  [ -f target/aarx/$n/classes.jar ] && (cd target/classes && unzip -qo ../aarx/$n/classes.jar); done
rm -rf target/classes/META-INF
