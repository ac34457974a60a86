# Writes the old screens' prepackaged database (src/main/assets/databases/trenesdirecto.db, read by
# Database through SQLiteAssetHelper) from the stand-in server's data file, so both describe the same
# network with the same ids. Run from the project directory: python3 stubs/server/mkdb.py
import json, os, sqlite3

datos = json.loads(''.join(l for l in open('stubs/server/data/red.json', encoding='utf-8') if not l.startswith('//')))
ruta = 'src/main/assets/databases/trenesdirecto.db'
if os.path.exists(ruta):
    os.remove(ruta)
db = sqlite3.connect(ruta)
db.executescript('''
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE lineas (_id INTEGER PRIMARY KEY, nombre TEXT, prefijo TEXT, mostrar INTEGER, orden INTEGER);
CREATE TABLE ramales (_id INTEGER PRIMARY KEY, id_linea INTEGER, nombre TEXT, mostrar INTEGER, orden INTEGER,
    ramal_ida INTEGER, ramal_vuelta INTEGER);
CREATE TABLE estaciones (_id INTEGER PRIMARY KEY, nombre TEXT, otros_nombres TEXT, id_linea INTEGER);
CREATE TABLE ramales_estaciones (id_ramal INTEGER, id_estacion INTEGER, orden INTEGER, lat REAL, lon REAL);
CREATE TABLE favoritas (id_estacion INTEGER, id_ramal INTEGER);
CREATE TABLE widgets (_id INTEGER PRIMARY KEY, id_estacion INTEGER, id_ramal INTEGER, sentido INTEGER);
''')
estaciones = {e['id']: e for e in datos['estaciones']}
for n, linea in enumerate(datos['lineas'], 1):
    db.execute('INSERT INTO lineas VALUES (?, ?, ?, 1, ?)', (linea['id'], linea['nombre'], linea['prefijo'], n))
    for m, ramal in enumerate(linea['ramales'], 1):
        db.execute('INSERT INTO ramales VALUES (?, ?, ?, 1, ?, ?, ?)',
                   (ramal['id'], linea['id'], ramal['nombre'], m, ramal['id'], ramal['idVuelta']))
        for k, id_estacion in enumerate(ramal['estaciones'], 1):
            e = estaciones[id_estacion]
            db.execute('INSERT OR IGNORE INTO estaciones VALUES (?, ?, ?, ?)',
                       (e['id'], e['nombre'], e.get('otrosNombres'), linea['id']))
            db.execute('INSERT INTO ramales_estaciones VALUES (?, ?, ?, ?, ?)', (ramal['id'], e['id'], k * 10, e['lat'], e['lon']))
db.execute('PRAGMA user_version = 8')
db.commit()
db.close()
